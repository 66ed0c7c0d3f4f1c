// Stand-in for Fotoapparat's UpdateConfiguration (Fotoapparat is not served): settings changed on a running camera.
package io.fotoapparat.configuration;

import io.fotoapparat.parameter.Flash;

public class UpdateConfiguration {
    private final Flash flash;

    private UpdateConfiguration(Flash flash) {
        this.flash = flash;
    }

    public Flash getFlash() {
        return flash;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private Flash flash;

        public Builder flash(Flash flash) {
            this.flash = flash;
            return this;
        }

        public UpdateConfiguration build() {
            return new UpdateConfiguration(flash);
        }
    }
}
