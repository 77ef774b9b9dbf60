/*
 * Holds the pay module's product catalogue as one nested enum, PayItem, with 33 constants that are
 * fixed when the class loads. Each constant bundles a store id with its shop text and display
 * price. Two static lookups scan values() in order: one maps an id to its constant, and the other
 * maps a sku back to a product id. Every payId shares the prefix
 * "room.house.design.home.organize.decor.", and each constant is named "a_" followed by the rest
 * of its id.
 */
package com.common.ad.googlepay;

/** The pay module's constants. */
public class PayConstant {

    /**
     * Catalogue of in-app products. Each entry gives type, payId, title, description, display price
     * and sku.
     */
    public enum PayItem {

        /**
         * type is 2 on the three card entries (valueitemcard1, vippremiumcard, premiumcard) and 1 on
         * all others.
         */
        a_valueitemcard1(2, "room.house.design.home.organize.decor.valueitemcard1", "Value Item Card", "Level +45s Maximum stamina +2 Daily free items!", "19.99", "room.house.design.home.organize.decor.valueitemcard1"),
        /**
         * Because of that naming, name() and payId differ. PayItem.valueOf("a_blackfriday") finds
         * this entry, but getItemByPayId needs the full dotted id.
         */
        a_blackfriday(1, "room.house.design.home.organize.decor.blackfriday", "Black Friday", "Contains tons of coins & items!", "4.99", "room.house.design.home.organize.decor.blackfriday"),
        a_purchaseall(1, "room.house.design.home.organize.decor.purchaseall", "Buy All Gift", "You can get 3 festive gift packs.", "9.99", "room.house.design.home.organize.decor.purchaseall"),
        /**
         * The Thanksgiving ids follow two forms: packs 2 and 3 end in "giftpack2" and "giftpack3",
         * while pack 1 ends in "giftpackage1". An id built from a pack number by pattern would
         * therefore miss pack 1.
         */
        a_thanksgivinggiftpack2(1, "room.house.design.home.organize.decor.thanksgivinggiftpack2", "Thanksgiving Gift Pack 2", "few items.", "3.99", "room.house.design.home.organize.decor.thanksgivinggiftpack2"),
        a_thanksgivinggiftpack3(1, "room.house.design.home.organize.decor.thanksgivinggiftpack3", "Thanksgiving Gift Pack 3", "few items.", "5.99", "room.house.design.home.organize.decor.thanksgivinggiftpack3"),
        a_thanksgivinggiftpackage1(1, "room.house.design.home.organize.decor.thanksgivinggiftpackage1", "Thanksgiving Gift Pack 1", "few items.", "1.99", "room.house.design.home.organize.decor.thanksgivinggiftpackage1"),
        /**
         * This entry and the three Halloween packs below all cost "4.99", and the Halloween packs
         * also share one description. Price and text therefore cannot tell these entries apart;
         * only the id, title or sku can.
         */
        a_fantasygacha(1, "room.house.design.home.organize.decor.fantasygacha", "FANTASY GACHA", "Contains a few gacha coins & a small amount of gold.", "4.99", "room.house.design.home.organize.decor.fantasygacha"),
        a_halloweengiftpack1(1, "room.house.design.home.organize.decor.halloweengiftpack1", "HALLOWEEN PACK 1", "Few items.", "4.99", "room.house.design.home.organize.decor.halloweengiftpack1"),
        a_halloweengiftpack2(1, "room.house.design.home.organize.decor.halloweengiftpack2", "HALLOWEEN PACK 2", "Few items.", "4.99", "room.house.design.home.organize.decor.halloweengiftpack2"),
        a_halloweengiftpack3(1, "room.house.design.home.organize.decor.halloweengiftpack3", "HALLOWEEN PACK 3", "Few items.", "4.99", "room.house.design.home.organize.decor.halloweengiftpack3"),
        a_piggybank(1, "room.house.design.home.organize.decor.piggybank", "Piggy Bank", "Open to get the stored gold.", "4.99", "room.house.design.home.organize.decor.piggybank"),
        /**
         * The title says "RevivalPack" but the id says "resurrectionpack". Lookups match only the
         * id, so the title can change without affecting them.
         */
        a_resurrectionpack1(1, "room.house.design.home.organize.decor.resurrectionpack1", "RevivalPack 1", "1500 Coins few items.", "2.99", "room.house.design.home.organize.decor.resurrectionpack1"),
        a_resurrectionpack2(1, "room.house.design.home.organize.decor.resurrectionpack2", "RevivalPack 2", "1600 Coins few items.", "2.99", "room.house.design.home.organize.decor.resurrectionpack2"),
        /**
         * Likewise, this title says "HintPack" while the id says "tippack".
         */
        a_tippack2(1, "room.house.design.home.organize.decor.tippack2", "HintPack 2", "1500 Coins Stamina for 30m few items.", "2.99", "room.house.design.home.organize.decor.tippack2"),
        a_creativegiftpack(1, "room.house.design.home.organize.decor.creativegiftpack", "Creative Pack", "11000 Coins Stamina for 6h few items.", "29.99", "room.house.design.home.organize.decor.creativegiftpack"),
        /**
         * The coin pack ids change form after the second pack: goldcoinpack1 and goldcoinpack2,
         * then goldpack3 to goldpack6. They do not form one numbered series.
         */
        a_goldcoinpack1(1, "room.house.design.home.organize.decor.goldcoinpack1", "Coin Pack 1", "1000 Coins.", "0.99", "room.house.design.home.organize.decor.goldcoinpack1"),
        a_goldcoinpack2(1, "room.house.design.home.organize.decor.goldcoinpack2", "Coin Pack 2", "2600 Coins.", "4.99", "room.house.design.home.organize.decor.goldcoinpack2"),
        a_goldpack3(1, "room.house.design.home.organize.decor.goldpack3", "Coin Pack 3", "5500 Coins.", "9.99", "room.house.design.home.organize.decor.goldpack3"),
        /**
         * As strings, "19.99" sorts before "4.99", so ordering items by price needs a numeric
         * parse of this field.
         */
        a_goldpack4(1, "room.house.design.home.organize.decor.goldpack4", "Coin Pack 4", "12000 Coins.", "19.99", "room.house.design.home.organize.decor.goldpack4"),
        a_goldpack5(1, "room.house.design.home.organize.decor.goldpack5", "Coin Pack 5", "25000 Coins.", "39.99", "room.house.design.home.organize.decor.goldpack5"),
        a_goldpack6(1, "room.house.design.home.organize.decor.goldpack6", "Coin Pack 6", "65000 Coins.", "79.99", "room.house.design.home.organize.decor.goldpack6"),
        a_legendarypack(1, "room.house.design.home.organize.decor.legendarypack", "Legendary Pack", "50000 Coins Stamina for 24h few items.", "99.99", "room.house.design.home.organize.decor.legendarypack"),
        a_leisurepackage(1, "room.house.design.home.organize.decor.leisurepackage", "Leisure Pack", "1500 Coins Stamina for 1h few items.", "9.99", "room.house.design.home.organize.decor.leisurepackage"),
        a_miraclepack(1, "room.house.design.home.organize.decor.miraclepack", "Miracle Pack", "5000 Coins Stamina for 3h few items.", "19.99", "room.house.design.home.organize.decor.miraclepack"),
        a_physicalpack(1, "room.house.design.home.organize.decor.physicalpack", "Stamina Pack", "1000 Coins Stamina for 1h.", "0.99", "room.house.design.home.organize.decor.physicalpack"),
        a_premiumpackage(1, "room.house.design.home.organize.decor.premiumpackage", "Premium Pack", "22000 Coins Stamina for 12h few items.", "49.99", "room.house.design.home.organize.decor.premiumpackage"),
        a_relaxationpackage(1, "room.house.design.home.organize.decor.relaxationpackage", "Relaxation Pack", "1000 Coins few items.", "3.99", "room.house.design.home.organize.decor.relaxationpackage"),
        a_starterpack(1, "room.house.design.home.organize.decor.starterpack", "Starter Pack", "1000 Coins Stamina for 1h few items.", "1.99", "room.house.design.home.organize.decor.starterpack"),
        a_surprisepack1(1, "room.house.design.home.organize.decor.surprisepack1", "Surprise Pack 1", "few items.", "2.99", "room.house.design.home.organize.decor.surprisepack1"),
        a_surprisepack2(1, "room.house.design.home.organize.decor.surprisepack2", "Surprise Pack 2", "few items.", "2.99", "room.house.design.home.organize.decor.surprisepack2"),
        a_tippack(1, "room.house.design.home.organize.decor.tippack", "Hint Pack", "1500 Coins Stamina for 1h few items.", "1.99", "room.house.design.home.organize.decor.tippack"),
        /**
         * The ids "vippremiumcard" and "premiumcard" overlap as text. Lookups use equals, not
         * contains, so neither id matches the other entry.
         */
        a_vippremiumcard(2, "room.house.design.home.organize.decor.vippremiumcard", "VIP Premium Card", "Remove interstitial and banner ads. Keep rewarded video. Extra 45s for all levels. Coin ×2.", "9.99", "room.house.design.home.organize.decor.vippremiumcard"),
        /**
         * The semicolon ends the constant list; any new product must be added above it.
         */
        a_premiumcard(2, "room.house.design.home.organize.decor.premiumcard", "Premium Card", "Remove interstitial and banner ads. Keep rewarded video. Coins +500.", "5.99", "room.house.design.home.organize.decor.premiumcard");

        /**
         * Argument order follows the field list: type, payId, title, des, price, sku. An entry with
         * two strings swapped would still compile.
         */
        PayItem(int type, String payId, String title, String des, String price, String sku) {
            this.type = type;
            this.payId = payId;
            this.title = title;
            this.des = des;
            this.price = price;
            this.sku = sku;
        }

        /**
         * Only 1 or 2 appears across the entries, so code that branches on type sees no other
         * value from this catalogue.
         */
        public final int type;
        public final String payId;
        /**
         * Title and description are English shop text. Their case varies between entries, for
         * example "few items." and "Few items.".
         */
        public final String title;
        public final String des;
        /**
         * Price is kept as a display string such as "19.99", with no currency. Nothing here parses it.
         */
        public final String price;
        /**
         * In every entry the sku equals the payId, so lookups by either key find the same item.
         */
        public final String sku;

        /**
         * Scans values() in declaration order, and the first match wins. A null or unknown id returns
         * null, because payId.equals(null) is false. Callers must therefore check for null.
         */
        public static PayItem getItemByPayId(String id) {
            for (PayItem item : PayItem.values()) {
                // No entry has a null payId, so this equals call cannot throw; only the argument
                // may be null.
                if (item.payId.equals(id)) return item;
            }
            return null;
        }

        /**
         * Unlike getItemByPayId, a miss returns "" rather than null. Since sku equals payId in every
         * entry, a hit returns the argument unchanged. Example: the sku
         * "room.house.design.home.organize.decor.goldpack3" returns the same string.
         */
        public static String getProductIdBySku(String sku) {
            for (PayItem item : PayItem.values()) {
                // This returns payId rather than sku. The result would differ from the argument
                // only if an entry's two ids ever diverged.
                if (item.sku.equals(sku)) return item.payId;
            }
            // A null sku also reaches this line, because item.sku.equals(null) is false for every
            // entry.
            return "";
        }
    }
}
