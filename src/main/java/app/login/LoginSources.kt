package app.login

/**
 * Where the login request comes from: the step that handed over to the loader (LoginManager
 * passes it as the loader's source).
 */
object LoginSources {

    object SourceResolver {
        /** The name the PartnerLogin event reports for a source number. */
        fun getSourceName(source: Int): String = when (source) {
            1 -> "auth_otp"
            3 -> "operator_otp"
            5 -> "session"
            else -> "unknown"
        }
    }
}
