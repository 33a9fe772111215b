package unnamed;

/**
 * Resource name keys. Some are stored transformed and decoded at class load time.
 */
public final class ResourceKeys 
{
    public static String im = GameUtils.transformString("z");
    public static String keyA = GameUtils.transformString("fx");
    public static String keyB = "f";
    public static String keyC = GameUtils.transformString("qx");
    public static String keyD = GameUtils.transformString("h");
    public static String layout = "d";
    public static String keyE = "e";
    public static String image = "k";
    public static String data = "m";
    public static String layout2 = GameUtils.transformString("y");
    public static String keyF = "h";
    public static String keyG = "g";
    public static String keyH = "b";
    public static String keyI = GameUtils.transformString("x");
    
    private ResourceKeys() {
    }
}
