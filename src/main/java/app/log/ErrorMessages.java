/*
 * Maps a server sub-code to a user-facing message. Four OTP codes get specific texts, and every
 * other value, including the HTTP codes ResponseTask passes, gets the generic server message.
 */
package app.log;

public class ErrorMessages {

    public static String getErrorMessage(int subCode)
    {
        String msg;
        switch (subCode)
        {
            case 2504:msg = "OTP Resend limit exhausted";break;
            case 2506:msg = "OTP Validation limit exhausted";break;
            case 2507:msg = "Invalid OTP";break;
            case 2508:msg = "OTP expired";break;
            default: msg = "Server is unable to respond right now. Please try again";
        }
        return msg;
    }
}
