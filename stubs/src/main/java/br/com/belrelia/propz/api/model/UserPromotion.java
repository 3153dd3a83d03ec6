// Stand-in (stubs/) do cliente da API de fidelidade Propz, que não pode ser obtido aqui.
package br.com.belrelia.propz.api.model;

/**
 * Uma promoção da vitrine do cliente.
 */
public class UserPromotion {

    private final UserPromotionDetail promotion;

    public UserPromotion(UserPromotionDetail promotion) {
        this.promotion = promotion;
    }

    public UserPromotionDetail getPromotion() {
        return promotion;
    }

}
