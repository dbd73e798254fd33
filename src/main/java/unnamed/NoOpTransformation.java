package unnamed;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

public class NoOpTransformation<T> implements Transformation<T> {

    public static final Transformation<?> NONE = new NoOpTransformation<>();

    @Override
    public Resource<T> transform(Resource<T> resource, int width, int height) {
        // Hands back the same resource unchanged, whatever the requested size.
        return resource;
    }

    @Override
    public String getId() {
        return "";
    }
}
