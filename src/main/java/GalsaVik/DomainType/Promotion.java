/*
 * Builds the catalogue of five promotion types as a new ArrayList on each call, using double-brace
 * initialization: an anonymous ArrayList subclass adds anonymous PromotionType subclasses whose
 * initializers set the package-private fields. Each entry sets all five flags, exactly one true
 * and matching its slug, so PromotionType.toString never meets a null flag on these entries.
 */
package GalsaVik.DomainType;

import java.util.ArrayList;

public final class Promotion {

    /**
     * The order is discount, offer, percentage, quantity, shipping; each caller gets a mutable
     * list of its own, so adding or removing entries does not change later results.
     */
    public ArrayList<PromotionType> GetPromotionType() {

        return new ArrayList<PromotionType>() {
            {

                add(new PromotionType() {
                    {
                        slug = "discount";
                        name = "Discount";
                        // Descriptions here are empty strings, never null, so toString shows an
                        // empty value after description: rather than the text null.
                        description = "";
                        isDiscount = true;
                        isOffer = false;
                        isPercentage = false;
                        isQuantity = false;
                        isShipping = false;
                    }
                });

                add(new PromotionType() {
                    {
                        slug = "offer";
                        name = "Offer";
                        description = "";
                        isDiscount = false;
                        isOffer = true;
                        isPercentage = false;
                        isQuantity = false;
                        isShipping = false;
                    }
                });

                add(new PromotionType() {
                    {
                        slug = "percentage";
                        name = "Percentage";
                        description = "";
                        isDiscount = false;
                        isOffer = false;
                        isPercentage = true;
                        isQuantity = false;
                        isShipping = false;
                    }
                });

                add(new PromotionType() {
                    {
                        slug = "quantity";
                        name = "Quantity";
                        description = "";
                        isDiscount = false;
                        isOffer = false;
                        isPercentage = false;
                        isQuantity = true;
                        isShipping = false;
                    }
                });

                add(new PromotionType() {
                    {
                        slug = "shipping";
                        name = "Shipping";
                        description = "";
                        isDiscount = false;
                        isOffer = false;
                        isPercentage = false;
                        isQuantity = false;
                        isShipping = true;
                    }
                });

            }
        };

    }

}
