/*
 * Builds the five template difficulty entries, custom, beginner, intermediate, advanced and
 * expert, in that order. GetSitePageTemplateDifficultyType returns a newly allocated list on every
 * call. The list is filled by double-brace initialization with anonymous
 * SitePageTemplateDifficultyType subclasses that assign the package-private fields.
 */
package GalsaVik.DomainType;

import java.util.ArrayList;

public final class SitePage {

	public ArrayList<SitePageTemplateDifficultyType> GetSitePageTemplateDifficultyType() {
		return new ArrayList<SitePageTemplateDifficultyType>() {
			{
				add(new SitePageTemplateDifficultyType() {
					{
						slug = "custom";
						name = "Custom";
						description = "";
						isCustom = true;
						// Each entry sets its own flag to true and the remaining four to false.
						// Exactly one of the five flags holds per entry, and none is left null for
						// toString.
						isBeginner = isIntermediate = isAdvanced = isExpert = false;
					}
				});
				add(new SitePageTemplateDifficultyType() {
					{
						slug = "beginner";
						name = "Beginner";
						description = "";
						isCustom = isIntermediate = isAdvanced = isExpert = false;
						isBeginner = true;
					}
				});
				add(new SitePageTemplateDifficultyType() {
					{
						slug = "intermediate";
						name = "Intermediate";
						description = "";
						isCustom = isBeginner = isAdvanced = isExpert = false;
						isIntermediate = true;
					}
				});
				add(new SitePageTemplateDifficultyType() {
					{
						slug = "advanced";
						name = "Advanced";
						description = "";
						isCustom = isBeginner = isIntermediate = isExpert = false;
						isAdvanced = true;
					}
				});
				add(new SitePageTemplateDifficultyType() {
					{
						slug = "expert";
						name = "Expert";
						description = "";
						isCustom = isBeginner = isIntermediate = isAdvanced = false;
						isExpert = true;
					}
				});
			}
		};
	}
}
