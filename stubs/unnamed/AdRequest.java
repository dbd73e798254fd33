// Stand-in for Google Mobile Ads' AdRequest (not on Maven Central); params stands for its
// internal request object.
package unnamed;

public class AdRequest {
    public final Object params = this;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
