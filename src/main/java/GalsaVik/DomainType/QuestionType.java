/*
 * Holds one question type: slug, name, description and seven Boolean flags for the input kind,
 * from checkbox to waiver. toString concatenates all fields and dereferences every flag, so each
 * must be assigned before it is called.
 */
package GalsaVik.DomainType;

public class QuestionType {

    String slug;
    String name;
    String description;
    Boolean isCheckbox;
    Boolean isRadio;
    Boolean isMulti;
    Boolean isText;
    Boolean isSelect;
    Boolean isDate;
    Boolean isWaiver;

    public String toString() {
        return "OAuthAccessTokenResponse [ slug: " + slug + " name: " + name + " description: " + description + " isCheckbox: " + isCheckbox.toString() + " isRadio: " + isRadio.toString() + " isMulti: " + isMulti.toString() + " isText: " + isText.toString() + " isSelect: " + isSelect.toString() + " isDate: " + isDate.toString() + " isWaiver: " + isWaiver.toString() + "]";

    }

}
