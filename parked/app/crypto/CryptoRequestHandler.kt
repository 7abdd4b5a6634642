/*
 * Declares one operation that turns a cryptography request into a cryptography response.
 */
package app.crypto

import app.cryptography.CryptographyRequest
import app.cryptography.CryptographyResponse

interface CryptoRequestHandler {
        fun convert(cryptographyRequest: CryptographyRequest): CryptographyResponse
    }
