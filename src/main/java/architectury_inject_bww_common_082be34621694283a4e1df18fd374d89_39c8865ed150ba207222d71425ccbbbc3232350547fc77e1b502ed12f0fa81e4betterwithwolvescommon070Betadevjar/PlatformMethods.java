/*
 * Reports the loader this build targets, always the fixed string "neoforge".
 */
package architectury_inject_bww_common_082be34621694283a4e1df18fd374d89_39c8865ed150ba207222d71425ccbbbc3232350547fc77e1b502ed12f0fa81e4betterwithwolvescommon070Betadevjar;

public final class PlatformMethods {

    public static String getCurrentTarget() {
        return "neoforge";
    }
}
