/*
 * Builds a fixed catalogue of fourteen locale entries as SalutationLocaleType objects.
 * GetSalutationLocaleType fills a new ArrayList through an instance initializer, adding one
 * anonymous SalutationLocaleType subclass per locale. Each subclass's own initializer assigns
 * slug, name, description and the fourteen Boolean flags. Every entry sets exactly one flag to
 * true and the other thirteen to false, so a caller can pick a locale either by slug or by testing
 * its flag. No state is shared between calls.
 */
package GalsaVik.DomainType;

import java.util.ArrayList;

public final class Salutation {

	/**
	 * Returns the entries in a fixed order, English first and Korean last, so callers that index
	 * the list by position depend on this order. The list and its entries are allocated anew on
	 * every call, so changing the returned list or an entry does not affect what the next call
	 * returns.
	 */
	public ArrayList<SalutationLocaleType> GetSalutationLocaleType() {
		// The double braces declare an anonymous ArrayList subclass whose instance initializer
		// runs the add calls right after the ArrayList constructor, so the list is already filled
		// when it is returned.
		return new ArrayList<SalutationLocaleType>() {
			{
				// Each entry is an anonymous subclass of SalutationLocaleType. It can assign the
				// package-private fields directly because it is in the same package, and its
				// initializer runs after the superclass has left every field null.
				add(new SalutationLocaleType() {
					{
						slug = "english";
						name = "English";
						description = "";
						isEnglish = true;
						// The chained assignment evaluates right to left, so one boxed false is
						// stored in all thirteen other flags. Dropping a flag from this chain
						// would leave it null and make toString throw.
						isGerman = isFrench = isHebrew = isPolish = isPortuguese = isSpanish = isSpanishSouthAmerica = isThai = isItalian = isChineseTraditional = isChineseMandarin = isJapanese = isKorean = false;
					}
				});
				add(new SalutationLocaleType() {
					{
						slug = "german";
						name = "German";
						description = "";
						isEnglish = isFrench = isHebrew = isPolish = isPortuguese = isSpanish = isSpanishSouthAmerica = isThai = isItalian = isChineseTraditional = isChineseMandarin = isJapanese = isKorean = false;
						isGerman = true;
					}
				});
				add(new SalutationLocaleType() {
					{
						slug = "french";
						name = "French";
						description = "";
						isEnglish = isGerman = isHebrew = isPolish = isPortuguese = isSpanish = isSpanishSouthAmerica = isThai = isItalian = isChineseTraditional = isChineseMandarin = isJapanese = isKorean = false;
						isFrench = true;
					}
				});
				add(new SalutationLocaleType() {
					{
						slug = "hebrew";
						name = "Hebrew";
						description = "";
						isEnglish = isGerman = isFrench = isPolish = isPortuguese = isSpanish = isSpanishSouthAmerica = isThai = isItalian = isChineseTraditional = isChineseMandarin = isJapanese = isKorean = false;
						isHebrew = true;
					}
				});
				add(new SalutationLocaleType() {
					{
						slug = "polish";
						name = "Polish";
						description = "";
						isEnglish = isGerman = isFrench = isHebrew = isPortuguese = isSpanish = isSpanishSouthAmerica = isThai = isItalian = isChineseTraditional = isChineseMandarin = isJapanese = isKorean = false;
						isPolish = true;
					}
				});
				add(new SalutationLocaleType() {
					{
						slug = "portuguese";
						name = "Portuguese";
						description = "";
						isEnglish = isGerman = isFrench = isHebrew = isPolish = isSpanish = isSpanishSouthAmerica = isThai = isItalian = isChineseTraditional = isChineseMandarin = isJapanese = isKorean = false;
						isPortuguese = true;
					}
				});
				add(new SalutationLocaleType() {
					{
						slug = "spanish";
						name = "Spanish";
						description = "";
						isEnglish = isGerman = isFrench = isHebrew = isPolish = isPortuguese = isSpanishSouthAmerica = isThai = isItalian = isChineseTraditional = isChineseMandarin = isJapanese = isKorean = false;
						isSpanish = true;
					}
				});
				// The South America variant has its own flag, so isSpanish stays false here and a
				// check on isSpanish alone does not match this entry.
				add(new SalutationLocaleType() {
					{
						slug = "spanish-south-america";
						name = "Spanish (South America)";
						description = "";
						isEnglish = isGerman = isFrench = isHebrew = isPolish = isPortuguese = isSpanish = isThai = isItalian = isChineseTraditional = isChineseMandarin = isJapanese = isKorean = false;
						isSpanishSouthAmerica = true;
					}
				});
				add(new SalutationLocaleType() {
					{
						slug = "thai";
						name = "Thai";
						description = "";
						isEnglish = isGerman = isFrench = isHebrew = isPolish = isPortuguese = isSpanish = isSpanishSouthAmerica = isItalian = isChineseTraditional = isChineseMandarin = isJapanese = isKorean = false;
						isThai = true;
					}
				});
				add(new SalutationLocaleType() {
					{
						slug = "italian";
						name = "Italian";
						description = "";
						isEnglish = isGerman = isFrench = isHebrew = isPolish = isPortuguese = isSpanish = isSpanishSouthAmerica = isThai = isChineseTraditional = isChineseMandarin = isJapanese = isKorean = false;
						isItalian = true;
					}
				});
				add(new SalutationLocaleType() {
					{
						slug = "chinese-traditional";
						name = "Chinese (Tradition)";
						description = "";
						isEnglish = isGerman = isFrench = isHebrew = isPolish = isPortuguese = isSpanish = isSpanishSouthAmerica = isThai = isItalian = isChineseMandarin = isJapanese = isKorean = false;
						isChineseTraditional = true;
					}
				});
				add(new SalutationLocaleType() {
					{
						slug = "chinese-mandarin";
						name = "Chinese (Mandarin)";
						description = "";
						isEnglish = isGerman = isFrench = isHebrew = isPolish = isPortuguese = isSpanish = isSpanishSouthAmerica = isThai = isItalian = isChineseTraditional = isJapanese = isKorean = false;
						isChineseMandarin = true;
					}
				});
				add(new SalutationLocaleType() {
					{
						slug = "japanese";
						name = "Japanese";
						description = "";
						isEnglish = isGerman = isFrench = isHebrew = isPolish = isPortuguese = isSpanish = isSpanishSouthAmerica = isThai = isItalian = isChineseTraditional = isChineseMandarin = isKorean = false;
						isJapanese = true;
					}
				});
				add(new SalutationLocaleType() {
					{
						slug = "korean";
						name = "Korean";
						description = "";
						isEnglish = isGerman = isFrench = isHebrew = isPolish = isPortuguese = isSpanish = isSpanishSouthAmerica = isThai = isItalian = isChineseTraditional = isChineseMandarin = isJapanese = false;
						isKorean = true;
					}
				});
			}
		};
	}
}
