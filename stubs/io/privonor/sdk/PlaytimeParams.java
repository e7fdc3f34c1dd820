// Stand-in for the Playtime SDK (an offerwall service): where the catalog is opened from.
package io.privonor.sdk;

public class PlaytimeParams {
    final String placement;

    private PlaytimeParams(String placement) {
        this.placement = placement;
    }

    public static class Builder {
        private String placement;

        public Builder setPlacement(String placement) {
            this.placement = placement;
            return this;
        }

        public PlaytimeParams build() {
            return new PlaytimeParams(placement);
        }
    }
}
