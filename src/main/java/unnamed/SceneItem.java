package unnamed;

/**
 * One scene of the theme: its name, icon asset and the editor preset it opens (-1: none).
 */
public class SceneItem {
    public String name;
    public String iconPath;
    public int type;
}
