/*
 * Holds one locale entry: a slug, a display name, a description and one Boolean flag per supported
 * language. toString renders all of them in one bracketed line.
 */
package GalsaVik.DomainType;

public class SalutationLocaleType {
	String slug;
	String name;
	String description;
	Boolean isEnglish;
	Boolean isGerman;
	Boolean isFrench;
	Boolean isHebrew;
	Boolean isPolish;
	Boolean isPortuguese;
	Boolean isSpanish;
	Boolean isSpanishSouthAmerica;
	Boolean isThai;
	Boolean isItalian;
	Boolean isChineseTraditional;
	Boolean isChineseMandarin;
	Boolean isJapanese;
	Boolean isKorean;

	/**
	 * Calls toString on every flag, so each of the fourteen Booleans must be set first or a
	 * NullPointerException is thrown. The three string fields are concatenated directly and print
	 * null if unset.
	 */
	public String toString() {
		return "OAuthAccessTokenResponse [ " +
		"slug: " + slug +
		" name: " + name + 
		" description: " + description + 
		" isEnglish: " + isEnglish.toString() + 
		" isGerman: " + isGerman.toString() + 
		" isFrench: " + isFrench.toString() + 
		" isHebrew: " + isHebrew.toString() + 
		" isPolish: " + isPolish.toString() + 
		" isPortuguese: " + isPortuguese.toString() + 
		" isSpanish: " + isSpanish.toString() + 
		" isSpanishSouthAmerica: " + isSpanishSouthAmerica.toString() +
		" isThai: " + isThai.toString() + 
		" isItalian: " + isItalian.toString() + 
		" isChineseTraditional: " + isChineseTraditional.toString() + 
		" isChineseMandarin: " + isChineseMandarin.toString() +
		" isJapanese: " + isJapanese.toString() + 
		" isKorean: " + isKorean.toString() +
		"]";
	}
}
