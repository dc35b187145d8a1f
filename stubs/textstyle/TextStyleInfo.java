// Stand-in for the text-style registry of the Peltatec "btln" UI framework (see TextStyles).
// Size in dp, font family, weight (100-900) and colour of one text style.
package textstyle;

public class TextStyleInfo {

    private final float size;
    private final String fontFamily;
    private final float weight;
    private final int color;

    public TextStyleInfo(float size, String fontFamily, float weight, int color) {
        this.size = size;
        this.fontFamily = fontFamily;
        this.weight = weight;
        this.color = color;
    }

    public float getSize() {
        return size;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public float getWeight() {
        return weight;
    }

    public int getColor() {
        return color;
    }
}
