/*
 * Maps small numeric product codes, passed as strings, to store product ids and Chinese display
 * names. Only codes 12 to 17, 20 and 21 have entries.
 */
package org.syvirex.lib;

public class MiniProduct {

    /**
     * Filled on first use and indexed by product code, and slots 0–11, 18 and 19 stay null.
     */
    static private String[] productIDs;

    static public String GetProductID(String product)
    {
        if (productIDs == null) {
            productIDs = new String[22];
            productIDs[12]="12236";
            productIDs[13]="12241";
            productIDs[14]="12237";
            productIDs[15]="12238";
            productIDs[16]="12239";
            productIDs[17]="12240";
            productIDs[20] = "10014";
            productIDs[21] = "10015";
        }
        // Stays -1 when parsing fails, so the range check below rejects it.
        int value = -1;
        try {
            value = Integer.valueOf(product);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // For example, "12" gives "12236", "5" gives null from an empty slot, and "30" or "abc"
        // gives null.
        if (value >= 0 && value < productIDs.length) {
            return productIDs[value];
        }
        return null;
    }

    /**
     * 根据字符串形式的productID返回产品描述.
     *
     * @param productId 字符串形式的productID
     */
    public static String getProductName(String productId) {
        String productName = "";
        // Unlike GetProductID, a non-numeric or null productId throws here instead of being
        // caught. Any code not listed below gives "".
        switch (Integer.valueOf(productId)) {
            case 12:
                productName = "200迷你币";
                break;
            case 13:
                productName = "2000迷你币";
                break;
            case 14:
                productName = "10迷你币";
                break;
            case 15:
                productName = "55迷你币";
                break;
            case 16:
                productName = "280迷你币";
                break;
            case 17:
                productName = "580迷你币";
                break;
            case 20:
                productName = "悦享白卡";
                break;
            case 21:
                productName = "悦享金卡";
                break;
        }

        return productName;
    }
}
