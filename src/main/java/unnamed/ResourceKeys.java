/*
 * Static resource names looked up by other classes; for example, gameMusic goes to
 * SoundPlayer.play and solvedImage to Assets.loadImage. Some are plain literals, and others come
 * from GameUtils.transformString when the class initialises. The fields are not final, so any code
 * can reassign them.
 */
package unnamed;

public final class ResourceKeys 
{
    public static String im = GameUtils.transformString("z");
    public static String gameMusic = GameUtils.transformString("fx");
    public static String background = "f";
    public static String keyC = GameUtils.transformString("qx");
    public static String solvedImage = GameUtils.transformString("h");
    public static String logo = "d";
    public static String splash = "e";
    public static String fontImage = "k";
    public static String backgroundImage = "m";
    public static String layout2 = GameUtils.transformString("y");
    public static String titleImage = "h";
    public static String menuItemImage = "g";
    public static String menuItemSelectedImage = "b";
    public static String keyI = GameUtils.transformString("x");
    public static String upArrowImage = "a";
    public static String downArrowImage = "p";
    public static String leftArrowImage = "i";
    public static String rightArrowImage = "j";
    public static String menuMusic = "l";
    public static String cubeModel = "n";
    public static String sideModel = "o";
    
    private ResourceKeys() {
    }
}
