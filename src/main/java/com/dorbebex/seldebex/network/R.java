package com.dorbebex.seldebex.network;

/**
 * Resource ids.
 */
public final class R {

    private R() {
    }

    public static final class string {
        public static final int app_name = 0x7f100098;

        private string() {
        }
    }

    public static final class xml {
        public static final int network_security_config = 0x7f130004;

        private xml() {
        }
    }

}
