/*
 * Maps the three negative review error codes (-1, -2 and -100) to a readable hint and to a
 * constant-style name. Both maps are filled once in the static initializer and share the same
 * keys.
 */
package app.review.errors;

import java.util.HashMap;

public final class ReviewErrorCodes {

    public static final HashMap<Integer, String> messagesByCode;
    public static final HashMap<Integer, String> namesByCode;

    static {
        messagesByCode = new HashMap<>();
        messagesByCode.put(-1, "The Play Store app is either not installed or not the official version.");
        messagesByCode.put(-2, "Call first requestReviewFlow to get the ReviewInfo.");
        messagesByCode.put(-100, "Retry with an exponential backoff. Consider filing a bug if fails consistently.");
        namesByCode = new HashMap<>();
        namesByCode.put(-1, "PLAY_STORE_NOT_FOUND");
        namesByCode.put(-2, "INVALID_REQUEST");
        namesByCode.put(-100, "INTERNAL_ERROR");
    }
}
