/*
 * Mutable record of one survey question, its options and the chosen option.
 */
package com.lorvinor.oladriver.communication.request

data class SurveyResponse (var question: String, var options: List<String>, var selectedOption: String)
