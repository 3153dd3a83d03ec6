// Stand-in (stubs/) do cliente da API de fidelidade Propz, que não pode ser obtido aqui.
package br.com.belrelia.propz.api.model;

/**
 * Stand-in (stubs/) do modelo da API Propz: uma promoção da vitrine do cliente.
 */
public class UserPromotion {

    private UserPromotionDetail promotion;

    public UserPromotion() {
    }

    public UserPromotion(UserPromotionDetail promotion) {
        this.promotion = promotion;
    }

    public UserPromotionDetail getPromotion() {
        return promotion;
    }

    public void setPromotion(UserPromotionDetail promotion) {
        this.promotion = promotion;
    }

}
