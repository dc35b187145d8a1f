// Stand-in for the text-style registry of the Peltatec "btln" UI framework (see TextStyles).
// One named colour in its light and dark variant.
package textstyle;

public class ThemeColors {

    private final int lightColor;
    private final int darkColor;

    public ThemeColors(int lightColor, int darkColor) {
        this.lightColor = lightColor;
        this.darkColor = darkColor;
    }

    public int getLightColor() {
        return lightColor;
    }

    public int getDarkColor() {
        return darkColor;
    }
}
