/*
 * Builds a printable PDF of a customer's personalized promotions. getPdfFilipetaPropz fetches up
 * to ten promotions from the api and drops entries without a price. It then fills in prices and
 * discount percentages in place, sorts the entries into three sections by mechanic, and hands them
 * to generatePdfReport. That method serializes the promotions to JSON with extra formatted-text
 * fields, fills a JasperReports template compiled from the classpath, and returns the exported PDF
 * bytes. The header and marketing strings of the LayoutFilipeta are also decoded as Base64 images,
 * shrunk when asked and turned into grayscale PNG, while getDescontosPersonalizados returns the
 * raw app-channel promotion list.
 */
package br.zenrotec.orcamento.client.fidelidade;

import br.com.belrelia.propz.api.PropzApi;
import br.com.belrelia.propz.api.model.UserPromotion;
import br.com.belrelia.propz.api.model.UserPromotionDetail;
import br.zenrotec.core.exececao.AplicacaoException;
import br.zenrotec.orcamento.entidade.LayoutFilipeta;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.TimeoutException;
import java.util.stream.Collectors;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JsonDataSource;

/**
 * Holds only static methods and no instance state, so calls share nothing between them.
 */
public class ImpressaoFilipeta {

    static {
        // Set in the static initializer so AWT headless mode is in place before this class does
        // any image work, which lets the scaling and color conversion below run on a machine with
        // no display.
        System.setProperty("java.awt.headless", "true");
    }


    /**
     * Gera o PDF de descontos a partir da API Propz.
     */
    public static byte[] getPdfFilipetaPropz(PropzApi api, String customerId, int filial, String nomeCliente, LayoutFilipeta lf, int quantidadeItens) throws AplicacaoException, IOException,TimeoutException {
        try {
            // A requested count of 0 becomes 10 and anything larger is capped at 10, so 3 stays 3
            // and 25 becomes 10; a negative count passes through unchanged.
            quantidadeItens = quantidadeItens == 0 ? 10 : Math.min(quantidadeItens,10);
            // Chama a API da Propz
            List<UserPromotion> promotions = api.promotionShowcase(customerId,  filial, "print", quantidadeItens);

            // A null from the api yields null while an empty list yields an empty array, so
            // callers can tell the two cases apart; a non-empty list whose entries all fail the
            // filter still produces a PDF with no rows.
            if (promotions == null){
                return null;
            }

            if (promotions.isEmpty()) {
                return new byte[0];
            }

            // Filtra promoções válidas e processa
            List<UserPromotion> validPromotions = promotions.stream()
                    .filter(ImpressaoFilipeta::isValidPromotion)
                    .collect(Collectors.toList());

            // Percentages above 100 are divided by 100, so 2500 becomes 25; this runs before
            // calculateFinalPrice so percent_off works on the adjusted value.
            validPromotions.forEach(p -> {
                UserPromotionDetail d = p.getPromotion();
                if (d != null) {
                    Double dp = d.getDiscountPercent();
                    if (dp != null && dp > 100) {
                        d.setDiscountPercent(dp / 100.0);
                    }
                }
            });

            // Order matters: final prices are filled in first so calculateDiscountPercent can
            // derive a percentage from a price computed here. All three passes change the shared
            // UserPromotionDetail objects in place.
            validPromotions.forEach(ImpressaoFilipeta::calculateFinalPrice);
            // Calcula o percentual de desconto quando houver preços válidos e o percentual não foi informado
            validPromotions.forEach(ImpressaoFilipeta::calculateDiscountPercent);
            // List.sort is stable, so within each section the api's order is kept: discounts (1),
            // combos (2), then everything else (3).
            validPromotions.sort(Comparator.comparingInt(ImpressaoFilipeta::getSectionOrder));

            // Gera o PDF com JasperReports
            return generatePdfReport(validPromotions, nomeCliente, customerId, lf);

        } catch (TimeoutException ex) {
            // Timeouts propagate unchanged; every other failure, including AplicacaoException and
            // IOException from the calls, is wrapped in a RuntimeException carrying the original
            // as cause.
            throw ex;
        } catch (Exception ex) {
            throw new RuntimeException("Erro ao gerar filipeta PDF: " + ex.getMessage(), ex);
        }
    }

    /**
     * Verifica se a promoção tem dados válidos
     */
    private static boolean isValidPromotion(UserPromotion userPromotion) {
        if (userPromotion.getPromotion() == null) {
            return false;
        }

        UserPromotionDetail detail = userPromotion.getPromotion();
        // A promotion is kept when its detail has at least one of the two prices, even if the
        // other is null.
        return detail.getFinalPrice() != null || detail.getOriginalPrice() != null;
    }

    /**
     * Calcula o preço final baseado na mecânica da promoção
     */
    private static void calculateFinalPrice(UserPromotion userPromotion) {
        UserPromotionDetail detail = userPromotion.getPromotion();
        if (detail == null || detail.getFinalPrice() == null) {
            return;
        }

        // A positive final price from the api is kept as is; only a zero or negative one is
        // recomputed, while a null one stays null.
        if(detail.getFinalPrice() > 0) {
            return;
        }

        // A missing original price counts as 0, which makes every computed final price 0 whatever
        // the mechanic.
        double originalPrice = Optional.ofNullable(detail.getOriginalPrice()).orElse(0.0);
        String mechanic = detail.getMechanic();

        double finalPrice = originalPrice;

        // Example: with an original price of 20, money_off with 5 gives 15, and percent_off with
        // 25 gives 15. Any other mechanic keeps the original price, and so does a missing discount.
        if ("money_off".equals(mechanic)) {
            finalPrice = calculateMoneyOff(originalPrice, Optional.ofNullable(detail.getDiscountAmount()).orElse(0.0));
        } else if ("percent_off".equals(mechanic)) {
            finalPrice = calculatePercentOff(originalPrice, Optional.ofNullable(detail.getDiscountPercent()).orElse(0.0));
        }

        detail.setFinalPrice(finalPrice);
    }

    /**
     * Calcula o percentual de desconto quando não estiver definido, com base nos preços.
     */
    private static void calculateDiscountPercent(UserPromotion userPromotion) {
        UserPromotionDetail detail = userPromotion.getPromotion();
        if (detail == null) {
            return;
        }

        // Já tem percentual informado
        Double dp = detail.getDiscountPercent();
        // An existing positive percentage wins; zero, negative or null falls through to derivation
        // from the prices.
        if (dp != null && dp > 0) {
            return;
        }

        // Preços preferenciais
        Double originalPrice = detail.getOriginalPrice();
        Double finalPrice = detail.getFinalPrice();

        // Se temos ambos os preços, derivar pela diferença
        if (originalPrice != null && finalPrice != null && originalPrice > 0 && finalPrice > 0 && finalPrice < originalPrice) {
            // Example: original 20 and final 15 give 100 - 1500 / 20 = 25, stored as 25.00; the
            // BigDecimal rounding keeps two decimals, so 30 and 20 give 33.33. When the prices
            // don't pass the guard, the percentage is left as it was.
            double pctCalc = 100.0 - finalPrice * 100.0 / originalPrice;
            BigDecimal pct = new BigDecimal(pctCalc).setScale(2, RoundingMode.HALF_UP);
            detail.setDiscountPercent(pct.doubleValue());
            return;
        }
    }

    /**
     * Calcula preço com desconto fixo
     */
    private static double calculateMoneyOff(double originalPrice, double discountAmount) {
        // Clamped at zero, so a discount larger than the price gives 0 instead of a negative
        // value: 10 minus 12 gives 0.
        return Math.max(0, originalPrice - discountAmount);
    }

    /**
     * Calcula preço com desconto percentual
     */
    private static double calculatePercentOff(double originalPrice, double discountPercent) {
        // discountPercent is on a 0 to 100 scale, so 25 on 20 removes 5; anything that would push
        // the price below zero is clamped to 0.
        double discount = (discountPercent / 100.0) * originalPrice;
        return Math.max(0, originalPrice - discount);
    }

    private static int getSectionOrder(UserPromotion up) {
        String mechanic = up.getPromotion() != null ? up.getPromotion().getMechanic() : null;
        // A null detail or mechanic sorts with the discounts in section 1, while any unrecognized
        // mechanic falls to section 3 through the default.
        if (mechanic == null) return 1;
        switch (mechanic) {
            case "reduced_price":
            case "money_off":
            case "percent_off":
                return 1; // descontos
            case "virtual_pack":
            case "get_and_pay":
                return 2; // combos
            case "spend_and_get":
            case "cashback_product_percent":
            default:
                return 3; // compre-e-ganhe
        }
    }

    /**
     * Gera o PDF usando JasperReports
     */
    private static byte[] generatePdfReport(List<UserPromotion> promotions, String nomeCliente, String customerId, LayoutFilipeta lf) throws Exception {
        // ---------- Pré-processamento: adiciona os valores formatados ----------
        ObjectMapper mapper = new ObjectMapper();

        // The promotions are turned into a Jackson tree so that text fields can be added next to
        // the numeric ones without touching the model classes; the loop expects each element to
        // hold its detail under promotion.
        com.fasterxml.jackson.databind.JsonNode root = mapper.valueToTree(promotions);
        for (com.fasterxml.jackson.databind.JsonNode item : root) {
            com.fasterxml.jackson.databind.JsonNode promoNode = item.get("promotion");
            if (promoNode != null && promoNode.isObject()) {
                com.fasterxml.jackson.databind.node.ObjectNode promo = (com.fasterxml.jackson.databind.node.ObjectNode) promoNode;

                if (promo.has("originalPrice") && !promo.get("originalPrice").isNull()) {
                    // Locale.US forces a dot decimal separator regardless of the server locale, so
                    // 15 becomes 15.00; the percentage below gets four decimals, so 25 becomes
                    // 25.0000.
                    promo.put("originalPriceFmt", String.format(Locale.US, "%.2f", promo.get("originalPrice").asDouble()));
                }

                if (promo.has("finalPrice") && !promo.get("finalPrice").isNull()) {
                    promo.put("finalPriceFmt", String.format(Locale.US, "%.2f", promo.get("finalPrice").asDouble()));
                }

                if (promo.has("discountPercent") && !promo.get("discountPercent").isNull()) {
                    promo.put("discountPercentFmt", String.format(Locale.US, "%.4f", promo.get("discountPercent").asDouble()));
                }
            }
        }

        String json = mapper.writeValueAsString(root);

        // JsonDataSource reads the enriched JSON from memory as the report's rows.
        JsonDataSource dataSource = new JsonDataSource(
                new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8))
        );

        Map<String, Object> parameters = buildReportParameters(nomeCliente, customerId, lf);

        // Carregar e compilar o relatório
        try (InputStream jasperStream = ImpressaoFilipeta.class
                .getResourceAsStream("/reports/userPromotion.jrxml")) {

            // The .jrxml template is compiled from the classpath on every call, then filled with
            // the parameters and the JSON rows.
            JasperReport report = JasperCompileManager.compileReport(jasperStream);
            JasperPrint jasperPrint = JasperFillManager.fillReport(report, parameters, dataSource);

            // Exportar para PDF; o arquivo temporário é apagado mesmo quando a exportação falha
            Path tempPdf = Files.createTempFile("filipeta_", ".pdf");
            try {
                try (OutputStream output = Files.newOutputStream(tempPdf)) {
                    JasperExportManager.exportReportToPdfStream(jasperPrint, output);
                }

                // The bytes are read back before the finally block deletes the file, so the
                // returned array outlives the temp file.
                return Files.readAllBytes(tempPdf);
            } finally {
                Files.deleteIfExists(tempPdf);
            }
        }
    }

    /**
     * Constrói os parâmetros para o relatório
     */
    private static Map<String, Object> buildReportParameters(String nomeCliente, String customerId, LayoutFilipeta lf) {
        Map<String, Object> parameters = new HashMap<>();

        parameters.put("p_nome_cliente", nomeCliente);
        // lf is dereferenced directly, and each layout field is passed as given, nulls included.
        parameters.put("p_nome_empresa", lf.getNomeEmpresa());
        parameters.put("p_nome_programa", lf.getNomePrograma());
        parameters.put("p_nome_atendente", lf.getNomeAtendente());
        parameters.put("p_filial_loja", lf.getFilialLoja());
        parameters.put("p_codigo_cliente", customerId);
        parameters.put("p_url_acesso", lf.getUrlAcesso());

        // The header and marketing strings go to the report raw here and are also decoded below as
        // images, so the template receives both forms.
        parameters.put("p_cabecalho", lf.getCabecalho());
        parameters.put("p_rodape", lf.getRodape());
        parameters.put("p_msg_mk", lf.getMsgMk());

        // Logo: enviamos um InputStream somente quando há uma imagem válida; caso contrário o parâmetro é omitido
        InputStream logoStream = getBase64ImageStream(lf.getCabecalho(), 38);
        if (logoStream != null) {
            parameters.put("p_logo_stream", logoStream);
        }

        // Marketing image segue o mesmo padrão: enviar InputStream quando houver, senão omitir
        InputStream marketingStream = getBase64ImageStream(lf.getMsgMk());
        if (marketingStream != null) {
            parameters.put("p_marketing_stream", marketingStream);
        }

        return parameters;
    }


    /**
     * Converte Base64 em InputStream
     */
    private static InputStream getBase64ImageStream(String base64) {
        return getBase64ImageStream(base64, 0);
    }

    /**
     * Converte Base64 em InputStream com possibilidade de redimensionar mantendo a proporção.
     * Se maxSize <= 0, não redimensiona.
     */
    private static InputStream getBase64ImageStream(String base64, int maxSize) {
        if (base64 == null || base64.trim().isEmpty()) {
            return null;
        }

        try {
            // Everything up to the first comma is dropped, so a data URI header such as
            // data:image/png;base64, is stripped and a bare Base64 string passes through whole.
            String data = base64.contains(",") ? base64.substring(base64.indexOf(",") + 1) : base64;

            // Decodifica para bytes e lê a imagem
            byte[] imageBytes = Base64.getDecoder().decode(data);
            BufferedImage original = javax.imageio.ImageIO.read(new ByteArrayInputStream(imageBytes));
            // ImageIO returns null for bytes in no readable image format; that, like a decoding
            // error caught below, yields null so the parameter is simply left out.
            if (original == null) {
                return null;
            }

            // Escala mantendo proporção se solicitado
            BufferedImage resized = original;
            if (maxSize > 0 && (original.getWidth() > maxSize || original.getHeight() > maxSize)) {
                // The smaller ratio keeps the aspect and fits both sides: a 76x40 image with
                // maxSize 38 scales by min(0.5, 0.95) = 0.5 to 38x20. Images already within the
                // limit are never enlarged.
                double scale = Math.min((double) maxSize / original.getWidth(), (double) maxSize / original.getHeight());
                int newW = (int) Math.round(original.getWidth() * scale);
                int newH = (int) Math.round(original.getHeight() * scale);
                BufferedImage scaled = new BufferedImage(newW, newH, BufferedImage.TYPE_INT_ARGB);
                Graphics2D g = scaled.createGraphics();
                g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
                g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
                g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                g.drawImage(original, 0, 0, newW, newH, null);
                g.dispose();
                resized = scaled;
            }

            // Converte para escala de cinza
            BufferedImage grayscale = new BufferedImage(resized.getWidth(), resized.getHeight(), BufferedImage.TYPE_BYTE_GRAY);
            java.awt.image.ColorConvertOp op = new java.awt.image.ColorConvertOp(java.awt.color.ColorSpace.getInstance(java.awt.color.ColorSpace.CS_GRAY), null);
            // Converting through the gray color space yields a single-channel 8-bit image, which
            // is then written as PNG.
            op.filter(resized, grayscale);

            // Codifica como PNG e retorna stream
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(grayscale, "png", baos);
            return new ByteArrayInputStream(baos.toByteArray());
        } catch (Exception e) {
            // Any failure, including an IllegalArgumentException from the Base64 decoder, becomes
            // null.
            return null;
        }
    }

    /**
     * Fetches app-channel promotions with a count of 0 and, unlike getPdfFilipetaPropz, does no
     * filtering or price adjustment.
     */
    public static List<UserPromotion> getDescontosPersonalizados(PropzApi api, String customerId, int filial) throws TimeoutException {

        List<UserPromotion> list;
        // An empty customerId skips the api call entirely.
        if (!customerId.isEmpty()) {
            list = api.promotionShowcase(customerId, filial, "app", 0);
        } else {
            list = new ArrayList<>();
        }

        // Both a null and an empty result come back as null, so callers never receive an empty
        // list.
        if (list == null || list.isEmpty()) {
            return null;
        } else {
            return list;
        }
    }

}
