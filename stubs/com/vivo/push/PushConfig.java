/* Stand-in for the vivo push SDK (push service, not served by any registry): its configuration. */
package com.vivo.push;

public class PushConfig {
    public final boolean agreePrivacyStatement;

    PushConfig(boolean agree) {
        this.agreePrivacyStatement = agree;
    }

    public static class Builder {
        private boolean agree;

        public Builder agreePrivacyStatement(boolean agree) {
            this.agree = agree;
            return this;
        }

        public PushConfig build() {
            return new PushConfig(agree);
        }
    }
}
