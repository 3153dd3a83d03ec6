/*
 * Exercises the loyalty coupon PDF built from the in-memory PropzApi stub. Each test builds
 * promotion details with the helper below, stores them for a customer id and calls
 * getPdfFilipetaPropz or getDescontosPersonalizados. The assertions check the PDF header, the text
 * of page 1, the order of promotions and any embedded image. They also check the prices written
 * back into the detail objects, that no temporary files are left behind, the quantity requested
 * from promotionShowcase, and what comes back for null or empty showcases.
 */
package br.zenrotec.orcamento.client.fidelidade;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.belrelia.propz.api.PropzApi;
import br.com.belrelia.propz.api.model.UserPromotion;
import br.com.belrelia.propz.api.model.UserPromotionDetail;
import br.zenrotec.orcamento.entidade.LayoutFilipeta;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

class ImpressaoFilipetaTest {

    /**
     * The arguments are, in order, description, mechanic, original price, final price, discount
     * percent and discount amount, and any of them may be null.
     */
    private static UserPromotionDetail promocao(String descricao, String mecanica, Double original, Double fim, Double percentual, Double valor) {
        UserPromotionDetail d = new UserPromotionDetail();
        d.setDescription(descricao);
        d.setMechanic(mecanica);
        d.setOriginalPrice(original);
        d.setFinalPrice(fim);
        d.setDiscountPercent(percentual);
        d.setDiscountAmount(valor);
        return d;
    }

    private static LayoutFilipeta layout() {
        LayoutFilipeta lf = new LayoutFilipeta();
        lf.setNomeEmpresa("Farmácia Boa Saúde");
        lf.setNomePrograma("Clube Saúde+");
        lf.setRodape("Ofertas válidas até 31/12");
        return lf;
    }

    /**
     * Only page 1 is read, so every text assertion assumes the whole coupon fits on the first
     * page.
     */
    private static String texto(byte[] pdf) throws Exception {
        return new PdfTextExtractor(new PdfReader(pdf)).getTextFromPage(1);
    }

    /** Arquivos filipeta_* na pasta temporária. */
    private static long temporarios() throws Exception {
        // Counts the entries in java.io.tmpdir whose names start with filipeta_, and
        // try-with-resources closes the directory stream. The test compares the count before and
        // after generation to show that nothing is left behind.
        try (Stream<Path> arquivos = Files.list(Path.of(System.getProperty("java.io.tmpdir")))) {
            return arquivos.filter(p -> p.getFileName().toString().startsWith("filipeta_")).count();
        }
    }

    @Test
    void pdfTrazClienteEPromocoesComPrecosCalculados() throws Exception {
        // The percent is given as 1500.0 and is expected to come back as 15.0, and the final price
        // of 0.0 as 17.0. Trace: 1500 / 100 = 15, and 20 × (1 − 0.15) = 17.
        UserPromotionDetail percentual = promocao("Dipirona 500mg", "percent_off", 20.0, 0.0, 1500.0, null);
        // Expected result: 50 − 12.5 = 37.5 as the final price, and 12.5 / 50 = 25% as the
        // percent.
        UserPromotionDetail dinheiro = promocao("Protetor solar FPS 50", "money_off", 50.0, 0.0, null, 12.5);
        // Expected percent: (90 − 60) / 90 = 0.3333…, kept as 33.33.
        UserPromotionDetail combo = promocao("Fraldas leve 3 pague 2", "get_and_pay", 90.0, 60.0, null, null);
        // A money_off with no amount is expected to end with its final price equal to the
        // original, 30.0.
        UserPromotionDetail semValor = promocao("Vitamina C 1g", "money_off", 30.0, 0.0, null, null);
        PropzApi api = new PropzApi();
        // The combo is stored first, yet the output is expected to list it after the discounts.
        // The entry with a null detail must not stop the PDF from being generated.
        api.storePromotions("C1", List.of(new UserPromotion(combo), new UserPromotion(percentual), new UserPromotion(dinheiro), new UserPromotion(null), new UserPromotion(semValor)));
        long temporarios = temporarios();

        byte[] pdf = ImpressaoFilipeta.getPdfFilipetaPropz(api, "C1", 12, "Maria Souza", layout(), 0);

        // ISO-8859-1 maps each byte to one char, so the first four bytes can be compared with the
        // PDF signature.
        assertEquals("%PDF", new String(pdf, 0, 4, StandardCharsets.ISO_8859_1));
        assertEquals(temporarios, temporarios());
        assertEquals(30.0, semValor.getFinalPrice());
        assertEquals(15.0, percentual.getDiscountPercent());
        assertEquals(17.0, percentual.getFinalPrice());
        assertEquals(37.5, dinheiro.getFinalPrice());
        assertEquals(25.0, dinheiro.getDiscountPercent());
        assertEquals(33.33, combo.getDiscountPercent());
        String texto = texto(pdf);
        assertTrue(texto.contains("Maria Souza"), texto);
        assertTrue(texto.contains("Dipirona 500mg"), texto);
        // The price is expected with a dot as the decimal separator and two decimals.
        assertTrue(texto.contains("por R$ 17.00"), texto);
        // os descontos (percent_off, money_off) vêm antes dos combos
        assertTrue(texto.indexOf("Protetor solar") < texto.indexOf("Fraldas"), texto);
        // With no cabecalho set in the layout, no image object is expected in the PDF bytes.
        assertFalse(new String(pdf, StandardCharsets.ISO_8859_1).contains("/Subtype/Image"));
    }

    @Test
    void logoEmBase64EntraNoPdf() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), "png", png);
        LayoutFilipeta lf = layout();
        lf.setCabecalho("data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray()));
        PropzApi api = new PropzApi();
        api.storePromotions("C1", List.of(new UserPromotion(promocao("Dipirona 500mg", null, 20.0, 15.0, null, null))));

        byte[] pdf = ImpressaoFilipeta.getPdfFilipetaPropz(api, "C1", 12, "Maria Souza", lf, 1);

        assertTrue(new String(pdf, StandardCharsets.ISO_8859_1).contains("/Subtype/Image"));
        assertTrue(texto(pdf).contains("Dipirona 500mg"));
    }

    @Test
    void quantidadeRespostaNulaEVazia() throws Exception {
        List<Integer> pedidas = new ArrayList<>();
        // Records each quantity that getPdfFilipetaPropz asks for and always answers null, so
        // every call sees a null showcase.
        PropzApi registra = new PropzApi() {
            @Override
            public List<UserPromotion> promotionShowcase(String customerId, int filial, String canal, int quantidade) {
                pedidas.add(quantidade);
                return null;
            }
        };
        assertNull(ImpressaoFilipeta.getPdfFilipetaPropz(registra, "C1", 12, "Maria", layout(), 0));
        ImpressaoFilipeta.getPdfFilipetaPropz(registra, "C1", 12, "Maria", layout(), 25);
        ImpressaoFilipeta.getPdfFilipetaPropz(registra, "C1", 12, "Maria", layout(), 3);
        // Asking for 0 and for 25 is both expected to send 10, while 3 passes through unchanged.
        assertEquals(List.of(10, 10, 3), pedidas);

        PropzApi api = new PropzApi();
        api.storePromotions("C2", List.of());
        // A stored but empty list is expected to give an empty byte array, unlike the null
        // showcase above, which gives null.
        assertArrayEquals(new byte[0], ImpressaoFilipeta.getPdfFilipetaPropz(api, "C2", 12, "Maria", layout(), 0));
    }

    @Test
    void descontosPersonalizados() throws Exception {
        PropzApi api = new PropzApi();
        api.storePromotions("C1", List.of(new UserPromotion(promocao("Dipirona 500mg", null, 20.0, 15.0, null, null))));

        // One stored promotion gives a list of one. Customer C9 has nothing stored, so the stub
        // returns null, and a null api is expected to give null as well rather than throw.
        assertEquals(1, ImpressaoFilipeta.getDescontosPersonalizados(api, "C1", 12).size());
        assertNull(ImpressaoFilipeta.getDescontosPersonalizados(api, "C9", 12));
        assertNull(ImpressaoFilipeta.getDescontosPersonalizados(null, "", 12));
    }

}
