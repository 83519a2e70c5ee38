/*
 * Maps a country key to the name of the legal entity that acts as controller for it. Each
 * CONTROLLER constant pairs a key string, identical to the constant's own name, with an entity
 * name, and several keys share the same entity name. getController(String) scans the constants in
 * declaration order and returns the first whose key equals the argument, or null.
 */
package com.dorbebex.global.common.entities;

/**
 * 储存各个国家对应的controller
 */

public final class Controller {

    public static enum CONTROLLER {
        GB("GB", "HONOR Technologies Duesseldorf GmbH"),
        DE("DE", "HONOR Technologies Duesseldorf GmbH"),
        ES("ES", "HONOR Technologies Duesseldorf GmbH"),
        IT("IT", "HONOR Technologies Duesseldorf GmbH"),
        FR("FR", "HONOR Technologies Duesseldorf GmbH"),
        /**
         * Suffixed keys are separate entries from the plain two-letter ones, so "FR", "FR_HN_B2C"
         * and "FRHW" each resolve to their own constant and entity name.
         */
        FR_HN_B2C("FR_HN_B2C", "Honor Technologies France S.A.S.U."),

        GB_HN_B2C("GB_HN_B2C", "Honor Technologies (UK) Co., Ltd."),
        DE_HN_B2C("DE_HN_B2C", "Honor Technologies Germany GmbH"),
        IT_HN_B2C("IT_HN_B2C", "Honor Technologies Italy S.r.l."),
        ES_HN_B2C("ES_HN_B2C", "HONOR TECHNOLOGIES SPAIN S.L."),
        NL("NL", "HONOR Technologies (Netherlands) B.V."),
        CZHW("CZHW", "HONOR Technologies Duesseldorf GmbH"),
        TRHW("TRHW", "HONOR TELEKOMUNIKASYON DIS TICARET LTD.STI"),
        GBHW("GBHW", "HONOR Technologies UK Co., LTD"),
        FRHW("FRHW", "HONOR Technologies France SASU"),
        DEHW("DEHW", "HONOR Technologies Deutschland GmbH"),
        ITHW("ITHW", "HONOR Technologies Italy Srl"),
        ESHW("ESHW", "HONOR Technologies España, S.L."),
        PLHW("PLHW", "HONOR Technologies Duesseldorf GmbH");

        private String country;
        private String controller;

        CONTROLLER(String country, String controller) {
            this.country = country;
            this.controller = controller;
        }

        public String getCountry() {
            return country;
        }

        public String getController() {
            return controller;
        }

        /**
         * 由国家码得到controller
         *
         * @param country 国家码
         * @return 国家对应的controller，未找到时返回null
         */
        public static CONTROLLER getController(String country) {
            // Matching is exact and case-sensitive: "gb" returns null. A null argument also
            // returns null, because equals is called on the stored key, which is never null.
            for (CONTROLLER c : CONTROLLER.values()) {
                if (c.getCountry().equals(country)) {
                    return c;
                }
            }
            return null;
        }
    }
}
