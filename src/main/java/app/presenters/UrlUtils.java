package app.presenters;

public class UrlUtils {
	public static String stripScheme(String text) {
		text = text.replace("https://", "").replace("http://", "");
		if (text.charAt(text.length()-1)=='/') {
			text = text.substring(0, text.length()-1);
		}
		return text;
	}
}
