/*
 * Models the configuration reply: a status, a hash and a ConfigurationData tree that bundles
 * app-wide settings such as survey schemas, feedback options, locale messages and assorted nested
 * config objects. The nested classes are plain holders, and their constructors only copy their
 * arguments into the matching public fields.
 */
package com.lorvinor.oladriver.communication.response;

import com.google.gson.annotations.SerializedName;
import com.lorvinor.oladriver.communication.notification.model.NotificationUrlsModel;
import com.lorvinor.oladriver.model.GpsFraudThreshold;

import java.util.List;
import java.util.Map;

import ui.BaseResponse;

public class GetConfigurationResponse extends BaseResponse {
    public String status;
    public String hash;
    public ConfigurationData data;

    public static class SurveyDetails {
        public String name;
        public String title;
        public String question;
        public List<String> options;

        public SurveyDetails(String name, String title, String question, List<String> options) {
            this.name = name;
            this.title = title;
            this.question = question;
            this.options = options;
        }
    }

    public static class LocaleLang {
        public String locale;
        public String message;

        public LocaleLang(String locale, String message) {
            this.locale = locale;
            this.message = message;
        }
    }

    public static class FeedbackOption {
        public String id;
        public String msg;

        public FeedbackOption(String id, String msg) {
            this.id = id;
            this.msg = msg;
        }
    }

    public static class PayoutCommissionMessage {
        public String clAdjusted;
        public String customerBill;
        public String driverEarnings;

        public PayoutCommissionMessage(String clAdjusted, String customerBill, String driverEarnings) {
            this.clAdjusted = clAdjusted;
            this.customerBill = customerBill;
            this.driverEarnings = driverEarnings;
        }
    }


    /**
     * Objects, lists and maps here stay null when their key is missing from the reply, so callers
     * must check each one before use.
     */
    public static class ConfigurationData {
        public List<AppIcon> appIcons;
        public Map<String, SurveyDetails> surveySchema;
        /**
         * Each entry holds a Boolean flag under a string key; asking the map for a missing key
         * gives null, not false.
         */
        public Map<String, Boolean> bookingCancelConfig;
        public CustomerRatings customerRatings;
        public List<FeedbackOption> playStoreFeedbackOptions;
        /**
         * Primitive booleans, so enableFraudMock and enableFraudClone read false when absent.
         */
        public boolean enableFraudMock;

        public boolean enableFraudClone;

        /**
         * The Gson name spells out the JSON key moengageConfig, which differs from the field name
         * in letter case.
         */
        @SerializedName("moengageConfig")
        public MoEngageConfigModel moEngageConfig;

        public NotificationUrlsModel notificationUrls;

        public SelfieMotionResponse selfieMotionConfig;

        public List<LocaleLang> localeLanguages;

        public PayoutCommissionMessage driverPayoutCommissionMessage;

        public List<LocaleLang> otpVerificationMessage;

        @SerializedName("rtoConfig")
        public RtoConfig rtoConfig;

        public FeedsConfigResponse feedsConfig;

        public GpsFraudThreshold gpsFraudThreshold;

        /**
         * Here the Gson name equals the field name, so renaming the field leaves the JSON key
         * unchanged.
         */
        @SerializedName("cusLiveLocThresholds")
        public List<CustomerLiveLocationThresholds> cusLiveLocThresholds;
    }
}
