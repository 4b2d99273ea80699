// Stand-in for protobuf-lite as shaded into the mobile-ads SDK, which is not served: the lookup of ProtoConfig's format enum.
package ads;

public final class ProtoEnums {
    private ProtoEnums() {
    }

    /**
     * The format constant for a wire number, in the scheme ProtoConfig.getMode uses: numbers 0 to
     * 3 give 2 to 5, and 0 means unrecognized.
     */
    public static int formatForNumber(int number) {
        return number >= 0 && number <= 3 ? number + 2 : 0;
    }
}
