// Stand-in (stubs/) do cliente da API de fidelidade Propz, que não pode ser obtido aqui.
package br.com.belrelia.propz.api;

import br.com.belrelia.propz.api.model.UserPromotion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeoutException;

/**
 * Guarda em memória as promoções de cada cliente e as devolve na vitrine; não fala com nenhum
 * servidor.
 */
public class PropzApi {

    private final Map<String, List<UserPromotion>> promocoes = new HashMap<>();

    /**
     * Guarda as promoções que a vitrine devolve para o cliente.
     */
    public void storePromotions(String customerId, List<UserPromotion> promotions) {
        promocoes.put(customerId, new ArrayList<>(promotions));
    }

    /**
     * Promoções guardadas do cliente, as primeiras quantidade delas quando quantidade é maior que
     * 0, ou null para um cliente sem nada guardado. A filial e o canal não filtram nada aqui.
     */
    public List<UserPromotion> promotionShowcase(String customerId, int filial, String canal, int quantidade) throws TimeoutException {
        List<UserPromotion> lista = promocoes.get(customerId);
        if (lista == null) {
            return null;
        }
        int fim = quantidade > 0 ? Math.min(quantidade, lista.size()) : lista.size();
        return new ArrayList<>(lista.subList(0, fim));
    }

}
