/*
 * Lowercases stop names and expands listed abbreviations into full words, using a map that
 * subclasses fill through initReplacements.
 */
package app.presenters;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StopNameNormalizer {
	Map<String, String> replacements = new HashMap<>();

	void initReplacements() {
		replacements.put("žel.st.", "železniční stanice");
		replacements.put("aut.st.", "autobusová stanice");
		replacements.put("úan", "ústřední autobusové nádraží");
		replacements.put("nám", "náměstí");
		replacements.put("mor.ostrava", "moravská ostrava");
		replacements.put("s.čecha", "svatopluka čecha");
	}

	public String normalize(String name) {
		if (name == null)
			return null;
		name = name.toLowerCase();
		// Keys replace matching whole-word occurrences in HashMap order, which is unspecified. Keys are
		// lowercase, hence the lowercasing first.
		for (String s : replacements.keySet()) {
			// No letter may precede a key, and none may follow it unless it ends in a dot. So
			// "nám" in "hlavní nám" expands, while "nám" inside "náměstí" does not.
			// quoteReplacement keeps "$" and "\" in values literal.
			String pattern = "(?<!\\p{L})" + Pattern.quote(s) + (s.endsWith(".") ? "" : "(?!\\p{L})");
			name = name.replaceAll(pattern, Matcher.quoteReplacement(replacements.get(s)));
		}

		return name;
	}
}
