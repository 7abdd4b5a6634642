/*
 * Fills one shared BookingDetailResponse from text fields that arrive by position. Each field
 * belongs to a group (allotment, booking, pricing, simple pricing, outstation pricing, outstation,
 * broadcast, description, driver surcharge, Ddd, placeholder) and has an index within that group.
 * Callers build the parser around a booking and call the matching fillX method once per field.
 * That method hands off to an anonymous filler whose switch maps the index to a setter and
 * converts the text with lenient parse helpers that fall back to a default instead of throwing.
 * Nested objects are created the first time a field needs them, and some fields read what earlier
 * ones wrote, so call order matters: allotment type before the show-motivator list, waypoints
 * before their serials, and the tax-inclusive flag before the commission tax.
 */
package app.broadcast;

import app.preferences.AppPreferences;
import app.preferences.BookingPreferences;
import app.util.CommonUtility;
import app.util.GeoHash;
import app.util.Logger2;

import android.text.TextUtils;

import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.billing.Amount;
import com.lorvinor.oladriver.communication.request.TaxBreakUpV3;
import com.lorvinor.oladriver.communication.response.BookingDetailResponse;
import com.lorvinor.oladriver.communication.response.BroadcastBookingInfo;
import com.lorvinor.oladriver.communication.response.Customer;
import com.lorvinor.oladriver.communication.response.DemandFactor;
import com.lorvinor.oladriver.communication.response.DifferentialPriceInfo;
import com.lorvinor.oladriver.communication.response.Discount;
import com.lorvinor.oladriver.communication.response.Display;
import com.lorvinor.oladriver.communication.response.OlaConfigResponse;
import com.lorvinor.oladriver.communication.response.OlaLocation;
import com.lorvinor.oladriver.communication.response.OlaWaypoint;
import com.lorvinor.oladriver.communication.response.OutstationBillingParams;
import com.lorvinor.oladriver.communication.response.OutstationBookingInfo;
import com.lorvinor.oladriver.communication.response.PassInfo;
import com.lorvinor.oladriver.communication.response.PricingInfo;
import com.lorvinor.oladriver.communication.response.Waypoints;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The only state is the booking reference and one filler instance per group. Every filler reads
 * and writes that same booking, so fields from different groups interleave on one object, and a
 * later field can overwrite or depend on an earlier one.
 */
public class BookingParser
{
    /**
     * Index 0 sets the allotment type, and parseShowMotivators later compares it with "bc", so
     * this field has to arrive before booking index 16. Index 1 sets the sub-type, and any other
     * index is ignored.
     */
    private AllotmentFiller allotmentFiller = new AllotmentFiller()
    {
        public void fill( String value, int index )
        {
            // A null booking turns this filler into a no-op. Every other filler and nested filler
            // below starts with the same guard.
            if ( booking == null )
                return;

            switch ( index )
            {
            case 0 :
                booking.setAllotmentType( value );
                break;

            case 1 :
                booking.setSubAllotmentType( value );
                break;
            }
        }
    };

    /**
     * Maps booking-group indexes 0 to 41 onto booking fields. Indexes with no case (27 to 29, 33
     * and 39) and anything above 41 fall through the switch and are dropped without a log.
     */
    private BookingFiller bookingFiller = new BookingFiller()
    {
        public void fill( String value, int index )
        {
            if ( booking == null )
                return;

            // Pickup location and waypoints are created before the switch runs, whatever the
            // index. This lets the pickup cases and cases 20 to 22 dereference them without their
            // own null checks. Drop location, customer and receiver are instead created inside the
            // cases that use them.
            if (booking.getPickUpLoc() == null) {
                booking.setPickUpLoc(new OlaLocation());
            }
            if(booking.getWaypoints()==null){
                booking.setWaypoints(new Waypoints());}

            switch ( index )
            {
            case 0 :
                booking.setBookingId( value );
                break;

            case 1 :
                booking.setAuthKey(value);
                break;

            case 2 :
                // The value is decoded as a geohash. Coordinates are written only when the decode
                // returns at least two numbers, latitude at position 0 and longitude at 1, so a
                // null value or a short result leaves the pickup coordinates as they were.
                OlaLocation pickUpLoc = booking.getPickUpLoc();
                if (value != null) {
                    double[] latLong = GeoHash.getInstance().decode(value);
                    if (latLong != null && latLong.length > 1) {
                        pickUpLoc.setLatitude(latLong[0]);
                        pickUpLoc.setLongitude(latLong[1]);
                    }
                }
                booking.setPickUpLoc(pickUpLoc);
                break;

            case 3:
                if (booking.getDisplay() == null) {
                    booking.setDisplay(new Display());
                }
                // Concatenating with an empty string turns a null value into the four-letter text
                // null rather than a null crn. The display object is created on first use.
                String crn = "" + value;
                booking.getDisplay().crn = crn;
                break;

            case 4:
                // A new service object replaces any existing one, which discards a category
                // display name already set by index 32. Index 4 therefore has to arrive before
                // index 32.
                BookingDetailResponse.Service service = new BookingDetailResponse.Service();
                service.setCarCategory(value);

                booking.setService(service);
                break;

            case 5 :
                OlaLocation pickupLoc = booking.getPickUpLoc();
                // Only the text "1" marks the pickup as sanitized. "0", "true", empty or null all
                // end up false, because a failed parse falls back to 0.
                int sanitizedFlag = parseInt( value, 0 );
                pickupLoc.setSanitized( sanitizedFlag != 1 ? false : true );
                booking.setPickUpLoc(pickupLoc);
                break;

            case 6 :
                OlaLocation pickupLoc2 = booking.getPickUpLoc();
                pickupLoc2.setAddress(value);
                booking.setPickUpLoc(pickupLoc2);
                break;

            case 7:
                OlaLocation pickUpLoc3 =  booking.getPickUpLoc();
                // A missing or unparsable scheduled time becomes 0.
                pickUpLoc3.setScheduledTime( parseLong( value, 0 ) );
                booking.setPickUpLoc(pickUpLoc3);
                break;

            case 8:
                OlaLocation pickUpLoc4 = booking.getPickUpLoc();
                pickUpLoc4.setLocality(value);
                booking.setPickUpLoc(pickUpLoc4);
                break;

            case 9:
                OlaLocation pickUpLoc5 = booking.getPickUpLoc();
                pickUpLoc5.setSubLocality(value);
                booking.setPickUpLoc(pickUpLoc5);
                break;

            case 10:
                Customer customer = booking.getCustomer();
                if(customer == null){
                    customer = new Customer();
                }
                customer.setName(value);
                booking.setCustomer(customer);
                break;

            case 11:
                // Each drop case reuses the existing drop location or starts a new one. Indexes 11
                // to 14 can therefore arrive in any order and still fill one object.
                OlaLocation dropLoc = booking.getDropLoc();
                if(dropLoc == null){
                    dropLoc = new OlaLocation();
                }
                if (value != null) {
                    // Unlike the pickup decode, this decode is wrapped in a try. A geohash that
                    // throws is only logged, and the drop location is still stored, possibly
                    // without coordinates.
                    try {
                        double[] latLong = GeoHash.getInstance().decode(value);
                        if (latLong != null && latLong.length > 1) {
                            dropLoc.setLatitude(latLong[0]);
                            dropLoc.setLongitude(latLong[1]);
                        }
                    } catch (Exception e) {
                        Logger2.logInfo("BookingParser", e.getMessage());
                    }
                }
                booking.setDropLoc(dropLoc);
                // The drop location is also handed to BookingPreferences as the initial drop
                // location, on every index 11 that is processed.
                BookingPreferences.getInstance().setInitialDropLocation(dropLoc);
                break;

            case 12:
                OlaLocation dropLoc1 = booking.getDropLoc();
                if(dropLoc1 == null){
                    dropLoc1 = new OlaLocation();
                }
                dropLoc1.setAddress(value);
                booking.setDropLoc(dropLoc1);
                break;

            case 13:
                OlaLocation dropLoc2 = booking.getDropLoc();
                if(dropLoc2 == null){
                    dropLoc2 = new OlaLocation();
                }
                dropLoc2.setLocality(value);
                booking.setDropLoc(dropLoc2);
                break;

            case 14:
                OlaLocation dropLoc3 = booking.getDropLoc();
                if(dropLoc3 == null){
                    dropLoc3 = new OlaLocation();
                }
                dropLoc3.setSubLocality(value);
                booking.setDropLoc(dropLoc3);
                break;

            case 15 :
                // Index 15 carries a compound value whose parts parseMotivators stores by position
                // under fixed keys.
                parseMotivators( value );
                break;

            case 16:
                // parseShowMotivators reads the allotment type, so allotment index 0 must already
                // be filled for broadcast bookings to take the stored motivator order.
                parseShowMotivators( value );
                break;

            case 17:
                int tripFlag = parseInt( value, 0 );
                // Only "1" turns the in-trip flag on. Any other number or unparsable text leaves
                // it false.
                booking.setInTripBooking( tripFlag != 1 ? false : true );
                break;

            case 18:
                Customer customer1 = booking.getCustomer();
                if(customer1 == null){
                    customer1 = new Customer();
                }
                customer1.setDialingCode(value);
                booking.setCustomer(customer1);
                break;

            case 19:
                Customer customer2 = booking.getCustomer();
                if(customer2 == null){
                    customer2 = new Customer();
                }
                customer2.setDisplayPhoneNo(value);
                booking.setCustomer(customer2);
                break;

            case 20:
                // Waypoints exist thanks to the setup above. A missing or unparsable version
                // becomes 0.
                booking.getWaypoints().setVersion(parseInt( value, 0 ));
                break;

            case 21:
                // Index 21 replaces the waypoint list, and index 22 then tags entries of that list
                // by position. Index 21 must be processed first, or the serials find no entries to
                // update.
                parseWaypoints(value);
                break;

            case 22:
                parseWaypointSerials(value);
                break;

            case 23 :
                parseMapMotivators( value );
                break;

            case 24:
                parseMotivatorConfig( value );
                break;

            case 25:
                // parseBoolean accepts only "true" or "false" in any case. Text such as "1", a
                // blank value or null falls back to false here.
                booking.setPickupTimeEnableFlag(parseBoolean(value, false));
                break;

            case 26:
                booking.setTimerEnableFlag(parseBoolean(value, false));
                break;

            case 30 :
                // Both timer delays default to 0 when the text cannot be parsed.
                int timeToCancelDelay = parseInt( value, 0 );
                booking.setTimeToCancelDelay( timeToCancelDelay );
                break;

            case 31 :
                int timeToShowTimer = parseInt( value, 0 );
                booking.setTimeToShowTimer( timeToShowTimer );
                break;

            case 32:
                // Skipped without effect when index 4 has not yet created a service.
                if(booking.getService() != null) {
                    booking.getService().setCategoryDisplayName(value);
                }
                break;

            case 34:
                // An unparsable GPS fraud count is stored as 0.
                int count = parseInt(value, 0);
                booking.setGpsFraudCountForDriver(count);
                break;

            case 35:
                // Receiver fields mirror the customer fields: the receiver object is created on
                // first use, and indexes 35 to 37 fill name, phone and dialing code in any order.
                Customer receiver = booking.getReceiver();
                if(receiver == null){
                    receiver = new Customer();
                }
                receiver.setName(value);
                booking.setReceiver(receiver);
                break;

            case 36:
                Customer receiver1 = booking.getReceiver();
                if(receiver1 == null){
                    receiver1 = new Customer();
                }
                receiver1.setDisplayPhoneNo(value);
                booking.setReceiver(receiver1);
                break;

            case 37:
                Customer receiver2 = booking.getReceiver();
                if(receiver2 == null){
                    receiver2 = new Customer();
                }
                receiver2.setDialingCode(value);
                booking.setReceiver(receiver2);
                break;

            case 38:
                booking.setOrderId(value);
                break;

            case 40:
                int rtoFlag = parseInt( value, 0 );
                // Only "1" enables RTO, and everything else disables it.
                booking.setRTOEnabled( rtoFlag != 1 ? false : true );
                break;

            case 41:
                booking.setItemType( value );
                break;

            }
        }
    };

    /**
     * Maps pricing-group indexes 0 to 67 onto pricing info, the two tax breakups, the discount and
     * the start and stop OTPs of the booking.
     */
    private PricingFiller pricingFiller = new PricingFiller()
    {
        public void fill( String value, int index )
        {
            if ( booking == null )
                return;

            // The setup runs only while pricing info is null. In one step it builds every object
            // the switch dereferences: the differential info with exactly two threshold slots, the
            // tax breakup, the commission tax breakup and the discount.
            if(booking.getPricingInfo() == null){
                booking.setPricingInfo(new PricingInfo());
                booking.getPricingInfo().differentialPricingInfo = new DifferentialPriceInfo();
                // Two empty slots are preallocated so that indexes 11 to 14 can address get(0) and
                // get(1) directly, without checking the list size.
                ArrayList<DifferentialPriceInfo.ThresholdInfo> thresholdList = new ArrayList<DifferentialPriceInfo.ThresholdInfo>();
                thresholdList.add(new DifferentialPriceInfo.ThresholdInfo());
                thresholdList.add(new DifferentialPriceInfo.ThresholdInfo());
                booking.getPricingInfo().differentialPricingInfo.setThresholdInfo(thresholdList);
                TaxBreakUpV3 taxBreakUp = new TaxBreakUpV3();
                booking.setTaxBreakUp(taxBreakUp);
                TaxBreakUpV3 commissionTaxBreakUp = new TaxBreakUpV3();
                booking.setCommissionTaxBreakUp(commissionTaxBreakUp);
                booking.setDiscount(new Discount());
            }

            switch ( index )
            {
            case 0 :
                booking.getPricingInfo().rateCardId = parseInt( value, 0 );
                break;

            case 1 :
                // Finance type 1 becomes "flat_rate" and 2 becomes "variable_rate". Any other
                // number, or text that fails to parse, leaves an empty string.
                int financeType = parseInt( value, 0 );
                String financeTypeStr = "";
                if ( financeType == 1 )
                    financeTypeStr = "flat_rate";
                else
                    if ( financeType == 2 )
                        financeTypeStr = "variable_rate";
                booking.getPricingInfo().financeType = financeTypeStr;
                break;

            case 2:
                // Threshold type 1 becomes "time_based" and 2 becomes "distance_based". Anything
                // else, including a failed parse, stores an empty string.
                int thresholdType = parseInt( value, 0 );
                String thresholdTypeStr = "";
                if ( thresholdType == 1 )
                    thresholdTypeStr = "time_based";
                else
                    if ( thresholdType == 2 )
                        thresholdTypeStr = "distance_based";

                booking.getPricingInfo().thresholdType = thresholdTypeStr;
                break;

            case 3:
                // Money fields are wrapped in Amount. An unparsable fare becomes an Amount of 0
                // rather than leaving the field null.
                booking.getPricingInfo().baseFare = new Amount( parseFloat(value, 0.0f) );
                break;

            case 4:
                booking.getPricingInfo().minFare = new Amount( parseFloat(value, 0.0f) );
                break;

            case 5:
                // The inclusive allowances and per-unit rates in indexes 5 to 10 are plain floats
                // that default to 0.
                booking.getPricingInfo().inclusiveDistance = parseFloat(value, 0.0f);
                break;

            case 6:
                booking.getPricingInfo().ratePerExtraKm = parseFloat(value, 0.0f);
                break;

            case 7:
                booking.getPricingInfo().inclusiveWaitTime = parseFloat(value, 0.0f);
                break;

            case 8:
                booking.getPricingInfo().ratePerExtraWaitMinute = parseFloat(value, 0.0f);
                break;

            case 9 :
                booking.getPricingInfo().inclusiveTripTime = parseFloat(value, 0.0f);
                break;

            case 10 :
                booking.getPricingInfo().ratePerTripMinute = parseFloat(value, 0.0f);
                break;

            case 11:
                // Slot 0 holds the first threshold: index 11 stamps id 1 with its value and index
                // 12 sets its rate. Slot 1 is handled the same way by indexes 13 and 14, with id
                // 2.
                booking.getPricingInfo().differentialPricingInfo.getThresholdInfo().get(0).setId(1);
                booking.getPricingInfo().differentialPricingInfo.getThresholdInfo().get(0).setThresholdValue(parseDouble(value, 0.0));
                break;

            case 12:
                booking.getPricingInfo().differentialPricingInfo.getThresholdInfo().get(0).setThresholdRate(parseDouble(value,0.0));
                break;

            case 13:
                booking.getPricingInfo().differentialPricingInfo.getThresholdInfo().get(1).setId(2);
                booking.getPricingInfo().differentialPricingInfo.getThresholdInfo().get(1).setThresholdValue(parseDouble(value, 0.0));
                break;

            case 14:
                booking.getPricingInfo().differentialPricingInfo.getThresholdInfo().get(1).setThresholdRate(parseDouble(value,0.0));
                break;

            case 15:
                // The advance is wrapped in Amount like the base and minimum fares, and defaults
                // to 0.
                booking.getPricingInfo().advance = new Amount(parseFloat(value,0.0f));
                break;

            case 16:
                booking.getTaxBreakUp().setTotalPercent(parseDouble(value,0.0));
                break;

            case 17:
                // The default here is 1, so a missing or garbled flag means tax is treated as
                // inclusive. Only an explicit number other than 1, such as "0", turns it off.
                int serviceTaxInclusiveFlag = parseInt( value, 1 );
                booking.getTaxBreakUp().setServiceTaxInclusive( serviceTaxInclusiveFlag != 1 ? false : true );
                break;

            case 18:
                int invoiceModel = parseInt(value, 0);
                // Only 2 maps to "aggregator". Every other value, including a failed parse, stores
                // "normal".
                String invoiceModelStr = "normal";
                if(invoiceModel == 2)
                    invoiceModelStr = "aggregator";

                booking.getPricingInfo().invoice_model = invoiceModelStr;
                break;

            case 19:
                booking.getPricingInfo().commissionPercentage = parseDouble(value,0.0);
                break;

            case 20:
                // The commission tax breakup copies the inclusive flag from the main tax breakup
                // at the moment index 20 arrives. Index 17 must therefore be filled first for the
                // copy to reflect it.
                booking.getCommissionTaxBreakUp().setServiceTaxInclusive(booking.getTaxBreakUp().isServiceTaxInclusive());
                booking.getCommissionTaxBreakUp().setTotalPercent(parseDouble(value,0.0));
                break;

            case 21 :
                // A null type leaves any earlier demand factor in place. A non-null type always
                // starts a fresh factor, which drops a value set before it.
                if (value != null) {
                    DemandFactor factor = new DemandFactor();
                    factor.type = value;
                    booking.getPricingInfo().demand_factor = factor;
                }
                break;

            case 22 :
                // The value is written only onto a factor that index 21 has already created, so a
                // value that arrives before its type is discarded.
                if ((value != null) && (booking.getPricingInfo() != null) && (booking.getPricingInfo().demand_factor != null)){
                    booking.getPricingInfo().demand_factor.value = parseFloat(value,0.0f);
                }
                break;

            case 23 :
                // When the text cannot be parsed, the type code falls back to 2 before
                // Discount.TYPE.ofValue maps it.
                booking.getDiscount().setDiscountType(Discount.TYPE.ofValue(parseInt(value,2)));
                break;

            case 24 :
                booking.getDiscount().setDiscountCode(value);
                break;

            case 25 :
                booking.getDiscount().discountRate = parseFloat( value, 0.0f );
                break;

            case 26 :
                // The discount cap is stored as an int, so a decimal text such as "50.5" fails the
                // parse and becomes 0.
                booking.getDiscount().discountCap = parseInt( value, 0 );
                break;

            case 27 :
                int otpType = parseInt( value, 0 );

                // Negative OTP types are clamped to 0, and an unparsable value also gives 0. For
                // example, "-3" stores 0 and "2" stores 2.
                if ( otpType >= 0 )
                    booking.setStartTripOTPType( otpType );
                else
                    booking.setStartTripOTPType( 0 );
                break;

            case 28 :
                // The OTP distance falls back to 1 both when the text cannot be parsed and when it
                // is negative, while "0" is kept as 0.
                int otpDistance = parseInt( value, 1 );

                if ( otpDistance >= 0 )
                    booking.setStartTripOTPDistance( otpDistance );
                else
                    booking.setStartTripOTPDistance( 1 );
                break;
            case 29:
                int flag = parseInt(value, 0);
                booking.setOtpFlag(flag);
                break;
            case 30:
                String otp = value;
                // A non-empty OTP is stored with a checksum that CommonUtility.appendChecksum adds
                // using the base application context. Null or empty text is stored unchanged, so
                // the booking keeps the absence of an OTP.
                if (!TextUtils.isEmpty(value)){
                    otp = CommonUtility.appendChecksum(value, OlaApplication.getBaseAppContext());
                    booking.setOtp(otp);
                }else{
                    booking.setOtp(value);
                }
                break;

            case 31 :
                // The billing group is stored as raw text, null included.
                booking.setBillingGroup(value);
                break;

            case 32 :
                booking.getPricingInfo().setCityConfigId(parseInt(value, 0));
                break;

            case 33:
                int flag2 = parseInt(value, 0);
                booking.getPricingInfo().setApplyCompliance((flag2 != 1) ? false : true);
                break;

            case 34:
                // The upfront fare defaults to -1, so an unparsable value stays distinct from a
                // real fare of 0. The radius, flat limits, toll price, basic total fare, upfront
                // distance and upfront trip time below use the same -1 default.
                booking.getPricingInfo().setUpfrontFare(parseDouble(value, -1));
                break;

            case 35:
                booking.getPricingInfo().setValidDistanceRadius(parseDouble(value, -1));
                break;
            case 36:
                int flag3 = parseInt(value, 0);
                booking.getPricingInfo().setUpfrontApplicable((flag3 != 1) ? false : true);
                break;
            case 37:
                booking.getPricingInfo().setRideEstimateId(value);
                break;

            case 38:
                booking.getPricingInfo().setFlatUpperLimit(parseFloat(value, -1));
                break;

            case 39:
                booking.getPricingInfo().setFlatLowerLimit(parseFloat(value, -1));
                break;

            case 40:
                booking.getPricingInfo().setTotalTollPrice(parseFloat(value, -1));
                break;

            case 41:
                booking.getPricingInfo().setBasicTotalFare(parseFloat(value, -1));
                break;

            case 42 :
                booking.getPricingInfo().setHubPickupFee(parseDouble(value, 0.0));
                break;

            case 43 :
                booking.getPricingInfo().setHubPickupFeeRecipient(value);
                break;

            case 44 :
                booking.getPricingInfo().setHubDropFee(parseDouble(value, 0.0));
                break;

            case 45 :
                booking.getPricingInfo().setHubDropFeeRecipient(value);
                break;

            case 46 :
                booking.getPricingInfo().setHubId(value);
                break;
            case 47 :
                booking.getPricingInfo().priorityTagging = value;
                break;

            case 48:
                int flag4 = parseInt(value, 0);
                // Night charges, component-based tax, the new discount model, the new billing
                // model, the driver bill and the automatic GST logic all follow the same rule:
                // only "1" is true.
                booking.getPricingInfo().setNightChargesApplicable((flag4 != 1) ? false : true);
                break;
            case 49:
                // A missing night-charge multiplier becomes 0, not 1.
                booking.getPricingInfo().setNightChargesMultiplier(parseFloat(value, 0));
                break;

            case 50:
                // The comma-separated component list is split by CommonUtility.splitSafely and
                // wrapped in a list. Index 53 handles the service-tax components the same way.
                booking.getPricingInfo().setNightChargeComponents(CommonUtility.toArrayList(CommonUtility.splitSafely(value, ",")));
                break;

            case 51 :
                booking.getPricingInfo().setConvenienceFee(parseDouble(value, 0));
                break;
            case 52:
                int isComponentBased = parseInt(value, 0);
                booking.getPricingInfo().setComponentBasedTax((isComponentBased != 1) ? false : true);
                break;
            case 53:
                booking.getPricingInfo().setServiceTaxComponents(CommonUtility.toArrayList(CommonUtility.splitSafely(value, ",")));
                break;

            case 54 :
                booking.getPricingInfo().setUpfrontDistance(parseDouble(value, -1));
                break;

            case 55 :
                booking.getPricingInfo().setUpfrontTripTime(parseDouble(value, -1));
                break;
            case 56:
                // Offer zones arrive as a compound list of integers. parseOfferZones writes them
                // onto the discount that the setup above created.
                parseOfferZones(value);
                break;
            case 57:
                booking.setCurrencySymbol(value);
                break;
            case 58:
                int isNewModel = parseInt(value, 0);
                booking.getDiscount().setNewDiscountModel((isNewModel != 1) ? false : true);
                break;

            case 59:
                // Pass details arrive as one compound value, and parsePassInfo maps its parts by
                // position.
                parsePassInfo(value);
                break;

            case 60 :
                // The original and add-on amounts default to 0 when absent.
                booking.getPricingInfo().setOriginalConvenienceFee (parseDouble(value, 0));
                break;

            case 61 :
                booking.getPricingInfo().setTotalAddOnPayable(parseDouble(value, 0));
                break;

            case 62:
                int modelFormat = parseInt(value, 0);
                booking.getPricingInfo().setNewBillingModel((modelFormat != 1) ? false : true);
                break;
            case 63:
                booking.getPricingInfo().setTimeOfDay(value);
                break;

            case 64:
                int driverBilledFlag = parseInt(value, 0);
                booking.setDriverBillEnabled((driverBilledFlag != 1) ? false : true);
                break;

            case 65:
                int gstFlag = parseInt(value, 0);
                booking.getPricingInfo().setAutoGstLogic((gstFlag != 1) ? false : true);
                break;
            case 66:
                String stopTripOtp = value;
                if (!TextUtils.isEmpty(value)){
                    // The stop-trip OTP gets the same checksum treatment as the start OTP at index
                    // 30, and empty text is stored as it came.
                    stopTripOtp = CommonUtility.appendChecksum(value, OlaApplication.getBaseAppContext());
                    booking.setNormalStopTripOtp(stopTripOtp);
                }else{
                    booking.setNormalStopTripOtp(value);
                }
                break;
            case 67:
                int stopTripOtpFlag = parseInt(value, 0);
                // The stop-trip OTP flag is stored as a raw int, defaulting to 0, rather than
                // reduced to a boolean.
                booking.setNormalStopTripOtpFlag(stopTripOtpFlag);
                break;
            }
        }
    };

    /**
     * Handles a shorter pricing layout with its own index numbering, so a field lands on a
     * different index here than in the full pricing filler. For example, the city config id is
     * index 1 here but 32 there, and the OTP flag is 11 here but 29 there.
     */
    private SimplePricingFiller simplePricingFiller = new SimplePricingFiller()
    {
        public void fill( String value, int index )
        {
            if ( booking == null )
                return;

            // Same setup as the full pricing filler, guarded by the same null check, so whichever
            // pricing filler touches pricing info first builds the threshold slots, tax breakups
            // and discount.
            if(booking.getPricingInfo() == null){
                booking.setPricingInfo(new PricingInfo());
                booking.getPricingInfo().differentialPricingInfo = new DifferentialPriceInfo();
                ArrayList<DifferentialPriceInfo.ThresholdInfo> thresholdList = new ArrayList<DifferentialPriceInfo.ThresholdInfo>();
                thresholdList.add(new DifferentialPriceInfo.ThresholdInfo());
                thresholdList.add(new DifferentialPriceInfo.ThresholdInfo());
                booking.getPricingInfo().differentialPricingInfo.setThresholdInfo(thresholdList);
                TaxBreakUpV3 taxBreakUp = new TaxBreakUpV3();
                booking.setTaxBreakUp(taxBreakUp);
                TaxBreakUpV3 commissionTaxBreakUp = new TaxBreakUpV3();
                booking.setCommissionTaxBreakUp(commissionTaxBreakUp);
                booking.setDiscount(new Discount());
            }

            switch ( index )
            {
                case 0 :
                    booking.getPricingInfo().rateCardId = parseInt( value, 0 );
                    break;
                case 1:
                    booking.getPricingInfo().setCityConfigId(parseInt(value, 0));
                    break;
                case 2:
                    int flag2 = parseInt(value, 0);
                    booking.getPricingInfo().setApplyCompliance((flag2 != 1) ? false : true);
                    break;
                case 3:
                    booking.getPricingInfo().baseFare = new Amount( parseFloat(value, 0.0f) );
                    break;

                case 4:
                    booking.getPricingInfo().minFare = new Amount( parseFloat(value, 0.0f) );
                    break;

                case 5:
                    booking.getPricingInfo().inclusiveDistance = parseFloat(value, 0.0f);
                    break;

                case 6 :
                    // The hour-based allowance and rate at indexes 6 and 9 appear in this layout
                    // and the outstation one, but not in the full pricing layout.
                    booking.getPricingInfo().inclusiveHours = parseFloat(value, 0.0f);
                    break;

                case 7 :
                    booking.getPricingInfo().inclusiveWaitTime = parseFloat(value, 0.0f);
                    break;

                case 8:
                    booking.getPricingInfo().ratePerExtraKm = parseFloat(value, 0.0f);
                    break;

                case 9:
                    booking.getPricingInfo().ratePerTripHours = parseFloat(value, 0.0f);
                    break;

                case 10 :
                    booking.getPricingInfo().ratePerExtraWaitMinute = parseFloat(value, 0.0f);
                    break;

                case 11 :
                    int flag = parseInt(value, 0);
                    booking.setOtpFlag(flag);
                    break;

                case 12 :
                    String otp = value;
                    if (!TextUtils.isEmpty(value)){
                        otp = CommonUtility.appendChecksum(value, OlaApplication.getBaseAppContext());
                        booking.setOtp(otp);
                    }else{
                        booking.setOtp(value);
                    }
                    break;

                case 13 :
                    String stopTripOtp = value;
                    if (!TextUtils.isEmpty(value)){
                        stopTripOtp = CommonUtility.appendChecksum(value, OlaApplication.getBaseAppContext());
                        // In this layout the stop-trip OTP goes to setStopTripOTP. It gets the
                        // same checksum handling as the start OTP at index 12.
                        booking.setStopTripOTP(stopTripOtp);
                    }else{
                        booking.setStopTripOTP(value);
                    }
                    break;

                case 14 :
                    int invoiceModel = parseInt(value, 0);
                    String invoiceModelStr = "normal";
                    if(invoiceModel == 2)
                        invoiceModelStr = "aggregator";

                    booking.getPricingInfo().invoice_model = invoiceModelStr;
                    break;

                case 15 :
                    booking.getTaxBreakUp().setTotalPercent(parseDouble(value,0.0));
                    break;

                case 16 :
                    int serviceTaxInclusiveFlag = parseInt( value, 1 );
                    // As in the full layout, a missing flag defaults to inclusive because the
                    // parse default is 1.
                    booking.getTaxBreakUp().setServiceTaxInclusive( serviceTaxInclusiveFlag != 1 ? false : true );
                    break;

                case 17 :
                    // Index 16 must be filled before index 17, so the commission breakup copies
                    // the intended inclusive flag.
                    booking.getCommissionTaxBreakUp().setServiceTaxInclusive(booking.getTaxBreakUp().isServiceTaxInclusive());
                    booking.getCommissionTaxBreakUp().setTotalPercent(parseDouble(value,0.0));
                    break;

                case 18 :
                    booking.getPricingInfo().commissionPercentage = parseDouble(value,0.0);
                    break;

                case 19 :
                    booking.getDiscount().setDiscountCode(value);
                    break;

                case 20 :
                    booking.getDiscount().discountRate = parseFloat( value, 0.0f );
                    break;

                case 21 :
                    booking.getDiscount().setDiscountType(Discount.TYPE.ofValue(parseInt(value,2)));
                    break;

                case 22 :
                    booking.getDiscount().discountCap = parseInt( value, 0 );
                    break;

                case 23 :
                    booking.getPricingInfo().advance = new Amount(parseFloat(value,0.0f));
                    break;

                case 24 :
                    if (value != null) {
                        DemandFactor factor = new DemandFactor();
                        factor.type = value;
                        booking.getPricingInfo().demand_factor = factor;
                    }
                    break;

                case 25 :
                    // The demand value is applied only after index 24 has created the factor.
                    if ((value != null) && (booking.getPricingInfo() != null) && (booking.getPricingInfo().demand_factor != null)){
                        booking.getPricingInfo().demand_factor.value = parseFloat(value,0.0f);
                    }
                    break;

                case 26 :
                    // The surcharge is wrapped in Amount and defaults to 0.
                    booking.getPricingInfo().surcharge = new Amount(parseFloat(value,0.0f));
                    break;

                case 27 :
                    int isNewModel = parseInt(value, 0);
                    booking.getDiscount().setNewDiscountModel((isNewModel != 1) ? false : true);
                    break;

                case 28 :
                    booking.getPricingInfo().setTotalAddOnPayable(parseDouble(value, 0));
                    break;

            }
        }
    };

    /**
     * Maps the outstation pricing layout onto the booking. Beyond the usual pricing objects, its
     * setup also creates the outstation booking info and the outstation billing params.
     */
    private OutstationPricingFiller outstationPricingFiller = new OutstationPricingFiller()
    {
        public void fill( String value, int index )
        {
            if ( booking == null )
                return;

            if(booking.getPricingInfo() == null){
                booking.setPricingInfo(new PricingInfo());
                booking.getPricingInfo().differentialPricingInfo = new DifferentialPriceInfo();
                ArrayList<DifferentialPriceInfo.ThresholdInfo> thresholdList = new ArrayList<DifferentialPriceInfo.ThresholdInfo>();
                thresholdList.add(new DifferentialPriceInfo.ThresholdInfo());
                thresholdList.add(new DifferentialPriceInfo.ThresholdInfo());
                booking.getPricingInfo().differentialPricingInfo.setThresholdInfo(thresholdList);
                TaxBreakUpV3 taxBreakUp = new TaxBreakUpV3();
                booking.setTaxBreakUp(taxBreakUp);
                TaxBreakUpV3 commissionTaxBreakUp = new TaxBreakUpV3();
                booking.setCommissionTaxBreakUp(commissionTaxBreakUp);
                booking.setDiscount(new Discount());
                // Indexes 16, 17 and 32 to 38 dereference these two objects, which are created
                // only in this setup block, that is, only when pricing info was still null on
                // entry.
                booking.setOutstationBookingResponse(new OutstationBookingInfo());
                booking.getPricingInfo().setOutstationBillingParams(new OutstationBillingParams());
            }

            switch ( index )
            {
                case 0 :
                    booking.getPricingInfo().rateCardId = parseInt( value, 0 );
                    break;

                case 1:
                    booking.getPricingInfo().baseFare = new Amount( parseFloat(value, 0.0f) );
                    break;

                case 2:
                    booking.getPricingInfo().setShortTripFixedAmount(parseFloat(value, 0.0f));
                    break;

                case 3 :
                    booking.getPricingInfo().inclusiveDistance = parseFloat(value, 0.0f);
                    break;

                case 4 :
                    booking.getPricingInfo().ratePerExtraKm = parseFloat(value, 0.0f);
                    break;

                case 5:
                    booking.getPricingInfo().inclusiveHours = parseFloat(value, 0.0f);
                    break;

                case 6 :
                    booking.getPricingInfo().setPricePerExtraMin(parseFloat(value, 0.0f));
                    break;

                case 7:
                    booking.getPricingInfo().setDayAllowance(parseFloat(value, 0.0f));
                    break;

                case 8:
                    booking.getPricingInfo().setNightAllowance(parseFloat(value, 0.0f));
                    break;

                case 9 :
                    // The night allowance window bounds are kept as raw text and are not parsed.
                    booking.getPricingInfo().setNightAllowanceStartTime(value);
                    break;

                case 10 :
                    booking.getPricingInfo().setNightAllowanceEndTime(value);
                    break;
                case 11:
                    booking.getPricingInfo().setNightAllowanceBuffer(parseFloat(value,0.0f));
                    break;
                case 12:
                    booking.getPricingInfo().setDayAllowanceBuffer(parseFloat(value,0.0f));
                    break;
                case 13:
                    booking.getPricingInfo().setStopTripDistanceThreshold(parseFloat(value,0.0f));
                    break;
                case 14:
                    booking.getPricingInfo().setOnewaySwitchKms(parseFloat(value,0.0f));
                    break;
                case 15:
                    booking.getPricingInfo().setOutstationTwoWayRateCardId(parseInt(value,0));
                    break;
                case 16:
                    // The start and stop OTPs are stored as received, without the checksum step
                    // that the other pricing layouts apply.
                    booking.getOutstationBookingResponse().setEncodedStartOtp(value);
                    break;
                case 17 :
                    booking.getOutstationBookingResponse().setEncodedStopOtp(value);
                    break;
                case 18 :
                    int invoiceModel = parseInt(value, 0);
                    String invoiceModelStr = "normal";
                    if(invoiceModel == 2)
                        invoiceModelStr = "aggregator";

                    booking.getPricingInfo().invoice_model = invoiceModelStr;
                    break;

                case 19 :
                    booking.getTaxBreakUp().setTotalPercent(parseDouble(value,0.0));
                    break;

                case 20 :
                    int serviceTaxInclusiveFlag = parseInt( value, 1 );
                    booking.getTaxBreakUp().setServiceTaxInclusive( serviceTaxInclusiveFlag != 1 ? false : true );
                    break;

                case 21 :
                    // The tax-inclusive flag from index 20 must already be set for the commission
                    // breakup to copy it here.
                    booking.getCommissionTaxBreakUp().setServiceTaxInclusive(booking.getTaxBreakUp().isServiceTaxInclusive());
                    booking.getCommissionTaxBreakUp().setTotalPercent(parseDouble(value,0.0));
                    break;

                case 22 :
                    booking.getPricingInfo().commissionPercentage = parseDouble(value,0.0);
                    break;

                case 23 :
                    booking.getDiscount().setDiscountCode(value);
                    break;

                case 24 :
                    booking.getDiscount().discountRate = parseFloat( value, 0.0f );
                    break;

                case 25 :
                    booking.getDiscount().setDiscountType(Discount.TYPE.ofValue(parseInt(value,2)));
                    break;

                case 26 :
                    booking.getDiscount().discountCap = parseInt( value, 0 );
                    break;

                case 27 :
                    booking.getPricingInfo().advance = new Amount(parseFloat(value,0.0f));
                    break;

                case 28 :
                    if (value != null) {
                        DemandFactor factor = new DemandFactor();
                        factor.type = value;
                        booking.getPricingInfo().demand_factor = factor;
                    }
                    break;

                case 29 :
                    if ((value != null) && (booking.getPricingInfo() != null) && (booking.getPricingInfo().demand_factor != null)){
                        booking.getPricingInfo().demand_factor.value = parseFloat(value,0.0f);
                    }
                    break;

                case 30 :
                    booking.getPricingInfo().surcharge = new Amount(parseFloat(value,0.0f));
                    break;

                case 31 :
                    int isNewModel = parseInt(value, 0);
                    booking.getDiscount().setNewDiscountModel((isNewModel != 1) ? false : true);
                    break;

                case 32:
                    // Indexes 32 to 38 fill the outstation billing params. Hours and kilometre
                    // figures parse as ints defaulting to 0, and the rate card version stays text.
                    booking.getPricingInfo().getOutstationBillingParams().setRatePerExtraHour(parseDouble(value, 0));
                    break;

                case 33:
                    booking.getPricingInfo().getOutstationBillingParams().setThresholdHours(parseInt(value, 0));
                    break;

                case 34:
                    booking.getPricingInfo().getOutstationBillingParams().setPreInclusiveKmsPerHr(parseInt(value, 0));
                    break;

                case 35:
                    booking.getPricingInfo().getOutstationBillingParams().setPostInclusiveKmsPerHr(parseInt(value, 0));
                    break;

                case 36:
                    booking.getPricingInfo().getOutstationBillingParams().setBufferTime(parseInt(value, 0));
                    break;

                case 37:
                    booking.getPricingInfo().getOutstationBillingParams().setRateCardVersion(value);
                    break;

                case 38:
                    booking.getPricingInfo().getOutstationBillingParams().setRideEstimateHrs(parseDouble(value, 0));
                    break;

                case 39 :
                    booking.getPricingInfo().setTotalAddOnPayable(parseDouble(value, 0));
                    break;

                case 40 :
                    // Billing through driver pings and outstation tolls are both on only for "1".
                    booking.getPricingInfo().setIsOsBillingThroughDriverPings((parseInt(value, 0) != 1) ? false : true);
                    break;

                case 41 :
                    booking.getPricingInfo().setIsOsTollsEnabled((parseInt(value, 0) != 1) ? false : true);
                    break;
            }
        }
    };

    /**
     * Accepts and discards every field in the placeholder group, so those fields are consumed
     * without touching the booking beyond the null guard.
     */
    private PlaceholderFiller placeholderFiller = new PlaceholderFiller()
    {
        public void fill( String value, int index )
        {
            if ( booking == null )
                return;
        }
    };

    /**
     * Four indexes: the first three parse as ints defaulting to 0, and the fourth is stored as
     * text. Other indexes are ignored.
     */
    private DddFiller dddFiller = new DddFiller()
    {
        public void fill( String value, int index )
        {
            if ( booking == null )
                return;

            switch ( index )
            {
                case 0 :
                    booking.setTimeToLive( parseInt( value, 0 ) );
                    break;

                case 1 :
                    booking.setTimeToEnable( parseInt( value, 0 ) );
                    break;

                case 2 :
                    booking.setDddIndex( parseInt( value, 0 ) );
                    break;

                case 3 :
                    booking.setDddText( value );
                    break;
            }
        }
    };

    /**
     * Creates broadcast info on first use. Indexes 1 and 2 write the pickup and drop addresses
     * onto the same location objects the booking group fills, creating them if absent.
     */
    private BroadcastFiller broadcastFiller = new BroadcastFiller()
    {
        public void fill( String value, int index )
        {
            if(booking == null){
                return;
            }
            if(booking.getBroadcastBookingInfo() == null){
                booking.setBroadcastBookingInfo(new BroadcastBookingInfo());
            }
            switch (index){
                case 0:
                    booking.getBroadcastBookingInfo().setRelayId(value);
                    break;

                case 1:
                    OlaLocation picpLoc = booking.getPickUpLoc();
                    if ( picpLoc == null )
                        picpLoc = new OlaLocation();

                    picpLoc.setAddress(value);
                    booking.setPickUpLoc(picpLoc);
                    break;

                case 2:
                    OlaLocation dropLoc1 = booking.getDropLoc();
                    if(dropLoc1 == null ){
                        dropLoc1 = new OlaLocation();
                    }
                    dropLoc1.setAddress(value);
                    booking.setDropLoc(dropLoc1);
                    break;

                case 3:
                    // ETA, distance and motivator value are floats defaulting to 0, while the
                    // motivator type is kept as text.
                    booking.getBroadcastBookingInfo().setPickUpEta(parseFloat(value, 0.0f));
                    break;

                case 4:
                    booking.getBroadcastBookingInfo().setPickUpDistance(parseFloat(value, 0.0f));
                    break;

                case 5:
                    booking.getBroadcastBookingInfo().setMotivatorType(value);
                    break;

                case 6:
                    booking.getBroadcastBookingInfo().setMotivatorValue(parseFloat(value, 0.0f));
                    break;

                case 7 :
                    // The display time, accept delay and threshold timeout are ints defaulting to
                    // 0.
                    booking.getBroadcastBookingInfo().setTimeToDisplay(parseInt(value, 0));
                    break;

                case 8:
                    booking.getBroadcastBookingInfo().setAcceptEnableDelay(parseInt(value, 0));
                    break;

                case 9:
                    booking.getBroadcastBookingInfo().setThresholdTimeOut(parseInt(value, 0));
                    break;

            }
        }
    };

    /**
     * Only index 0 is read. An unparsable surcharge falls back to 1.0 rather than 0.
     */
    private DriverSurchargeFiller driverSurchargeFiller = new DriverSurchargeFiller()
    {
        public void fill( String value, int index )
        {
            if ( booking == null )
                return;

            switch ( index )
            {
                case 0:
                    booking.setDriverSurcharge(parseFloat(value, 1.0f));
                    break;
            }
        }
    };

    private DescriptionFiller descriptionFiller = new DescriptionFiller()
    {
        public void fill( String value, int index )
        {
            if ( booking == null )
                return;

            switch ( index )
            {
                case 0:
                    // Creates only a bare PricingInfo when none exists, without the threshold
                    // slots, tax breakups and discount that the pricing fillers build in their own
                    // setup.
                    if(booking.getPricingInfo() == null){
                        booking.setPricingInfo(new PricingInfo());
                    }
                    booking.getPricingInfo().description = value;
                    break;

                case 1:
                    // The toc flag is on only for "1".
                    boolean flag = (parseInt(value, 0) != 1) ? false : true;
                    booking.setTocFlag(flag);
                    break;
            }
        }
    };

    /**
     * Creates outstation booking info on first use. Duration and distance are floats defaulting to
     * 0, and the one-way flag is on only for "1".
     */
    private OutstationFiller outstationFiller = new OutstationFiller()
    {
        public void fill( String value, int index )
        {
            if ( booking == null )
                return;

            if(booking.getOutstationBookingResponse() == null){
                booking.setOutstationBookingResponse(new OutstationBookingInfo());
            }
            switch ( index )
            {
                case 0:
                    booking.getOutstationBookingResponse().setTripDuration(parseFloat(value, 0.0f));
                    break;
                case 1:
                    booking.getOutstationBookingResponse().setTotalDistance(parseFloat(value, 0.0f));
                    break;
                case 2:
                    boolean flag = (parseInt(value, 0) != 1) ? false : true;
                    booking.getOutstationBookingResponse().setOneWay(flag);
                    break;
                case 3:
                    // Index 3 writes the night allowance onto pricing info and does not create it,
                    // so pricing info must already exist from an earlier pricing or description
                    // field.
                    booking.getPricingInfo().setNightAllowance(parseFloat(value, 0.0f));
                    break;
            }
        }
    };

    /**
     * The booking every filler writes into. It may be null, which makes every fill a no-op, and it
     * is only ever assigned in the constructor.
     */
    private BookingDetailResponse booking;

    /**
     * Binds the parser to one booking. Passing null is accepted, and every fill then returns
     * without doing anything.
     */
    public BookingParser( BookingDetailResponse booking )
    {
        this.booking = booking;
    }

    /**
     * Case-insensitive match on "true" and "false". Null, blank as judged by
     * CommonUtility.isBlankOrNullString, or any other text such as "1" or "yes" returns def.
     */
    private boolean parseBoolean( String value, boolean def )
    {
        if ( CommonUtility.isBlankOrNullString(value) )
            return def;

        if ( "true".equalsIgnoreCase( value ))
            return true;

        if ( "false".equalsIgnoreCase( value ))
            return false;

        return def;
    }

    /**
     * Looks up the reason text in the stored config's passReason map, keyed by the decimal form of
     * the id, so 3 reads key "3". A negative id, a missing config, config section or map, or an
     * absent key all give an empty string.
     */
    private String getPassReason(int reasonId)
    {
        String desc = "";

        if (reasonId >= 0)
        {
            OlaConfigResponse olaConfigResponse = AppPreferences.getInstance ().getOlaConfig ();

            if (olaConfigResponse != null && olaConfigResponse.config != null &&
                    olaConfigResponse.config.passReason != null)
            {
                HashMap<String, String> passReasonMap = olaConfigResponse.config.passReason;
                String passReason = passReasonMap.get(String.valueOf(reasonId));
                desc = passReason != null ? passReason : desc;
            }
        }
        return desc;
    }

    /**
     * Splits the compound waypoint value and then replaces the booking's waypoint list whatever
     * happens. If splitting throws or returns null, an empty list is applied and any earlier
     * waypoints are discarded.
     */
    private void parseWaypoints( String message )
    {
        ArrayList<String> waypointSerials = new ArrayList<String>();

        try
        {
            String values[] = MessageParser.splitTildeParts( message );

            if ( values != null )
                for ( String tmp : values )
                    waypointSerials.add(tmp);
        } catch ( Exception e )
        {
            Logger2.logInfo( "BookingParser", e.getMessage() );
        }

        applyWaypoints(waypointSerials);
    }

    /**
     * Splits the serial list. A split failure is logged and an empty list is applied, which
     * updates no waypoint.
     */
    private void parseWaypointSerials( String message )
    {
        ArrayList<String> waypointPositions = new ArrayList<String>();

        try
        {
            String values[] = MessageParser.splitTildeParts( message );

            if ( values != null )
                for ( String tmp : values )
                    waypointPositions.add(tmp);
        } catch ( Exception e )
        {
            Logger2.logInfo( "BookingParser", e.getMessage() );
        }

        applyWaypointSerials(waypointPositions);
    }

    /**
     * Builds one waypoint per non-null geohash string, in order, and installs the new list on the
     * booking. A string whose decode returns null still yields a waypoint, left with default
     * coordinates.
     */
    private void applyWaypoints(ArrayList<String> waypointSerials){
        ArrayList<OlaWaypoint> waypointList = new ArrayList<>();
        for(String tmp : waypointSerials){
            if(tmp == null)
                continue;
            OlaWaypoint wp = new OlaWaypoint();
            double latLong[] = GeoHash.getInstance().decode(tmp);
            if ( latLong != null ) {
                wp.setLat(latLong[0]);
                wp.setLng(latLong[1]);
            }
            waypointList.add(wp);
        }
        booking.getWaypoints().setWaypoints(waypointList);
    }

    /**
     * Pairs serials with waypoints by list position: serial i goes to waypoint i, and each updated
     * waypoint is marked "pending". Positions beyond the waypoint list, null serials and null
     * waypoints are skipped, so three serials against two waypoints update only the first two.
     */
    private void applyWaypointSerials(ArrayList<String> waypointPositions){
        for(int i=0; i < waypointPositions.size(); i++ ) {
            if(waypointPositions.get(i)!=null && booking.getWaypoints().getWaypoints()!=null && i < booking.getWaypoints().getWaypoints().size() && booking.getWaypoints().getWaypoints().get(i) !=null) {
                booking.getWaypoints().getWaypoints().get(i).setSerialId(Integer.valueOf(waypointPositions.get(i)));
                booking.getWaypoints().getWaypoints().get(i).setStatus("pending");
            }
        }
    }

    /**
     * Part 0 is stored under pickupEta and part 1 under pickupDistance in the map motivator map,
     * which is created on first use. Extra parts are ignored, and a null split result leaves the
     * map untouched.
     */
    private void parseMapMotivators( String message )
    {
        String values[] = MessageParser.splitTildeParts( message );

        if ( values != null )
        {
            BookingFiller.MapMotivatorFiller mapMotivatorFiller = new BookingFiller.MapMotivatorFiller()
            {
                @Override
                public void fill( String value, int index )
                {
                    if ( booking == null )
                        return;

                    if ( booking.getMapMotivators() == null )
                        booking.setMapMotivators(new HashMap<String, String>());

                    switch ( index )
                    {
                        case 0 :
                            booking.getMapMotivators().put("pickupEta", value);
                            break;

                        case 1 :
                            booking.getMapMotivators().put("pickupDistance", value);
                            break;

                    }
                }
            };

            for ( int i = 0; i < values.length; i++ )
                mapMotivatorFiller.fill( values[i], i );
        }
    }

    /**
     * Stores up to fifteen parts by position under fixed keys, from expectedIncome at 0 to
     * grossEarning at 14. Values stay as text, parts past position 14 are dropped, and the map is
     * created on first use.
     */
    private void parseMotivators( String message )
    {
        String values[] = MessageParser.splitTildeParts( message );

        if ( values != null )
        {
            BookingFiller.MotivatorFiller motivatorfiller = new BookingFiller.MotivatorFiller()
            {
                @Override
                public void fill( String value, int index )
                {
                    if ( booking == null )
                        return;

                    if ( booking.getMotivators() == null )
                        booking.setMotivators(new HashMap<String, String>());

                    switch ( index )
                    {
                        case 0 :
                            booking.getMotivators().put("expectedIncome", value);
                            break;
                        case 1 :
                            booking.getMotivators().put("bookingsCount", value);
                            break;
                        case 2 :
                            booking.getMotivators().put("driverSurcharge", value);
                            break;
                        case 3 :
                            booking.getMotivators().put("homeDistance", value);
                            break;
                        case 4 :
                            booking.getMotivators().put("dropLocation", value);
                            break;
                        case 5 :
                            booking.getMotivators().put("operatorBill", value);
                            break;
                        case 6 :
                            booking.getMotivators().put("pickupDistance", value);
                            break;
                        case 7 :
                            booking.getMotivators().put("pickupEta", value);
                            break;
                        case 8 :
                            booking.getMotivators().put("customerBill", value);
                            break;
                        case 9 :
                            booking.getMotivators().put("tripLength", value);
                            break;
                        case 10 :
                            booking.getMotivators().put("incentiveSlab", value);
                            break;
                        case 11 :
                            booking.getMotivators().put("waitAtDestination", value);
                            break;
                        case 12 :
                            booking.getMotivators().put("totalEarningOne", value);
                            break;
                        case 13 :
                            booking.getMotivators().put("totalEarningTwo", value);
                            break;
                        case 14 :
                            booking.getMotivators().put("grossEarning", value);
                            break;

                    }
                }
            };

            for ( int i = 0; i < values.length; i++ )
                motivatorfiller.fill( values[i], i );
        }
    }

    /**
     * Turns a list of motivator numbers into an ordered list of motivator keys and installs it on
     * the booking. The numbers use the same 0 to 14 numbering as the keys in parseMotivators.
     */
    private void parseShowMotivators( String message )
    {
        ArrayList<String> newMotivatorsToShow = new ArrayList<String>();

        try
        {
            String motivatorsToShow = message;

            // For broadcast allotments ("bc", in any case) the order saved in AppPreferences wins
            // over the message, with the message as fallback when the saved order is empty. The
            // chosen order string is then recorded on broadcast info, which is created if missing.
            if ( "bc".equalsIgnoreCase(booking.getAllotmentType()) )
            {
                motivatorsToShow = AppPreferences.getInstance().getMotivatorsToShow();
                if(TextUtils.isEmpty(motivatorsToShow)){
                    motivatorsToShow = message;
                }
                if(booking.getBroadcastBookingInfo() == null){
                    booking.setBroadcastBookingInfo(new BroadcastBookingInfo());
                }
                booking.getBroadcastBookingInfo().setShowMotivatorOrder(motivatorsToShow);
            }

            String values[] = MessageParser.splitTildeParts( motivatorsToShow );

            if ( values != null )
                for ( String tmp : values )
                {
                    // Each part must be an integer. A non-numeric part throws, the catch below
                    // ends the loop, and only motivators collected before it are kept. Numbers
                    // outside 0 to 14 are ignored and repeats keep their first position, so parts
                    // 7, 6, 7, 0 yield pickupEta, pickupDistance, expectedIncome.
                    switch ( Integer.parseInt( tmp ) )
                    {
                        case 0 :
                            if (!newMotivatorsToShow.contains("expectedIncome"))
                                newMotivatorsToShow.add("expectedIncome");
                            break;
                        case 1 :
                            if (!newMotivatorsToShow.contains("bookingsCount"))
                                newMotivatorsToShow.add( "bookingsCount" );
                            break;
                        case 2 :
                            if (!newMotivatorsToShow.contains("driverSurcharge"))
                                newMotivatorsToShow.add( "driverSurcharge" );
                            break;
                        case 3 :
                            if (!newMotivatorsToShow.contains("homeDistance"))
                                newMotivatorsToShow.add( "homeDistance" );
                            break;
                        case 4 :
                            if (!newMotivatorsToShow.contains("dropLocation"))
                                newMotivatorsToShow.add( "dropLocation" );
                            break;
                        case 5 :
                            if (!newMotivatorsToShow.contains("operatorBill"))
                                newMotivatorsToShow.add( "operatorBill" );
                            break;
                        case 6 :
                            if (!newMotivatorsToShow.contains("pickupDistance"))
                                newMotivatorsToShow.add( "pickupDistance" );
                            break;
                        case 7 :
                            if (!newMotivatorsToShow.contains("pickupEta"))
                                newMotivatorsToShow.add( "pickupEta" );
                            break;
                        case 8 :
                            if (!newMotivatorsToShow.contains("customerBill"))
                                newMotivatorsToShow.add( "customerBill" );
                            break;
                        case 9 :
                            if (!newMotivatorsToShow.contains("tripLength"))
                                newMotivatorsToShow.add( "tripLength" );
                            break;
                        case 10 :
                            if (!newMotivatorsToShow.contains("incentiveSlab"))
                                newMotivatorsToShow.add( "incentiveSlab" );
                            break;
                        case 11 :
                            if (!newMotivatorsToShow.contains("waitAtDestination"))
                                newMotivatorsToShow.add( "waitAtDestination" );
                            break;
                        case 12 :
                            if (!newMotivatorsToShow.contains("totalEarningOne"))
                                newMotivatorsToShow.add( "totalEarningOne" );
                            break;
                        case 13 :
                            if (!newMotivatorsToShow.contains("totalEarningTwo"))
                                newMotivatorsToShow.add( "totalEarningTwo" );
                            break;
                        case 14 :
                            if (!newMotivatorsToShow.contains("grossEarning"))
                                newMotivatorsToShow.add( "grossEarning" );
                            break;
                    }
                }
        } catch ( Exception e )
        {
            Logger2.logInfo( "BookingParser", e.getMessage() );
        }

        // Set even after a failure, so this step always leaves the booking with a list, possibly
        // empty.
        booking.setShowMotivators(newMotivatorsToShow);
    }

    /**
     * Part 0 is stored under pickupEta and part 1 under pickupDistance, as integers, in a map
     * created on first use. One try wraps the whole loop, so the first non-numeric part stops the
     * rest while earlier entries stay stored.
     */
    private void parseMotivatorConfig( String message )
    {
        String values[] = MessageParser.splitTildeParts( message );

        if ( values != null )
        {
            BookingFiller.MotivatorConfigFiller motivatorConfigFiller = new BookingFiller.MotivatorConfigFiller()
            {
                @Override
                public void fillPair( int value, int index )
                {
                    if ( booking == null )
                        return;

                    if ( booking.getMotivatorConfig() == null )
                        booking.setMotivatorConfig(new HashMap<String, Integer>());

                    switch ( index )
                    {
                        case 0 :
                            booking.getMotivatorConfig().put("pickupEta", value);
                            break;

                        case 1 :
                            booking.getMotivatorConfig().put("pickupDistance", value);
                            break;

                    }
                }
            };

            try
            {
                for ( int i = 0; i < values.length; i++ )
                    motivatorConfigFiller.fillPair( Integer.parseInt( values[i] ), i );
            }catch ( Exception e){
                Logger2.logInfo( "BookingParser", e.getMessage() );
            }
        }
    }

    /**
     * Collects each part as an integer and sets the list on the discount. A non-numeric part ends
     * collection but keeps the numbers before it, so parts 4, x, 9 give [4]. The discount comes
     * from the pricing setup that runs before this index is handled.
     */
    private void parseOfferZones( String message ){
        ArrayList<Integer> offerZone = new ArrayList<Integer>();

        try
        {
            String values[] = MessageParser.splitTildeParts( message );

            if ( values != null )
                for ( String tmp : values )
                    offerZone.add(Integer.parseInt(tmp));
        } catch ( Exception e )
        {
            Logger2.logInfo( "BookingParser", e.getMessage() );
        }

        booking.getDiscount().setOfferBasedZones(offerZone);
    }

    /**
     * Maps up to ten positional parts onto pass info, created on first use. Flags compare with 1:
     * availability becomes "yes" or "no", and applied and beyond-ride-length become booleans. Ids
     * and fares parse with 0 defaults, and the reason id defaults to -1, so a missing code
     * resolves to an empty reason through getPassReason.
     */
    private void parsePassInfo(String passInfoStr){
        String values[] = MessageParser.splitTildeParts( passInfoStr );

        if ( values != null ) {
            PricingFiller.PassInfoFiller passInfoFiller = new PricingFiller.PassInfoFiller()
            {
                public void fill( String value, int index )
                {
                    if ( booking == null )
                        return;

                    if(booking.getPassInfo() == null){
                        booking.setPassInfo(new PassInfo());
                    }
                    switch ( index )
                    {
                        case 0 :
                            int passAvailableFlag = parseInt(value, 0);
                            String isAvailable = (passAvailableFlag == 1) ? "yes" : "no";
                            booking.getPassInfo().setIsPassAvailable(isAvailable);
                            break;

                        case 1 :
                            int reasonCode = parseInt(value,-1);
                            String reason = getPassReason(reasonCode);
                            booking.getPassInfo().setReason(reason);
                            break;

                        case 2 :
                            int passAppliedFlag = parseInt(value, 0);
                            booking.getPassInfo().setPassApplied((passAppliedFlag == 1) ? true : false);
                            break;

                        case 3 :
                            booking.getPassInfo().setNormalRateCardId(parseInt(value,0));
                            break;

                        case 4 :
                            booking.getPassInfo().setPassRateCardId(parseInt(value,0));
                            break;

                        case 5 :
                            booking.getPassInfo().setPassFare(parseDouble(value,0));
                            break;

                        case 6 :
                            booking.getPassInfo().setNormalFare(parseDouble(value,0));
                            break;

                        case 7 :
                            booking.getPassInfo().setMarginalRideLength(parseDouble(value,0));
                            break;

                        case 8 :
                            int beyondRideLength = parseInt(value, 0);
                            booking.getPassInfo().setApplyBeyondRideLength((beyondRideLength == 1) ? true : false);
                            break;

                        case 9 :
                            booking.getPassInfo().setPassDiscountCapping(parseDouble(value, 0));
                            break;
                    }
                }
            };

            for ( int i = 0; i < values.length; i++ )
                passInfoFiller.fill(values[i], i);
        }
    }

    /**
     * Entry point for allotment fields. Index 0 should come early because the booking group's
     * show-motivator step reads the allotment type.
     */
    public void fillAllotment( String value, int index )
    {
        if ( allotmentFiller != null )
            allotmentFiller.fill( value, index );
    }

    /**
     * Entry point for booking-group fields, including the compound motivator, waypoint and
     * motivator config values.
     */
    public void fillBooking( String value, int index )
    {
        if ( bookingFiller != null )
            bookingFiller.fill( value, index );
    }

    /**
     * Returns def when str is null, empty, padded with spaces, decimal or outside int range,
     * because Integer.parseInt throws for each of these and the exception is swallowed. For
     * example, "12" gives 12 while " 12" and "3000000000" give def.
     */
    private int parseInt( String str, int def )
    {
        int val = def;

        try
        {
            val = Integer.parseInt( str );
        } catch ( Exception e )
        {
            // keep the default
        }

        return val;
    }

    /**
     * Same rule as parseInt, for the long range: text that Long.parseLong rejects, null included,
     * yields def.
     */
    private long parseLong( String str, long def )
    {
        long val = def;

        try
        {
            val = Long.parseLong( str );
        } catch ( Exception e )
        {
            // keep the default
        }

        return val;
    }

    /**
     * Double.parseDouble throws NullPointerException for null rather than NumberFormatException,
     * and catching Exception covers both. It also accepts surrounding whitespace and text such as
     * "NaN", which is returned rather than def.
     */
    private double parseDouble( String str, double def ){
        double val = def;

        try
        {
            val = Double.parseDouble( str );
        } catch ( Exception e )
        {
            // keep the default
        }

        return val;
    }

    /**
     * Text beyond float range, such as "1e40", parses to Infinity rather than falling back to def.
     * Null or non-numeric text returns def.
     */
    private float parseFloat( String str, float def )
    {
        float val = def;

        try
        {
            val = Float.parseFloat( str );
        } catch ( Exception e )
        {
            // keep the default
        }

        return val;
    }

    /**
     * Returns the instance passed to the constructor, carrying whatever fields have been filled so
     * far.
     */
    public BookingDetailResponse getBooking()
    {
        return booking;
    }

    /**
     * Entry point for broadcast fields such as relay id, pickup and drop addresses, and timers.
     */
    public void fillBroadcast( String value, int index )
    {
            broadcastFiller.fill( value, index );
    }

    /**
     * Entry point for the full pricing layout. Its first call on a booking without pricing info
     * builds the shared pricing objects.
     */
    public void fillPricing( String value, int index )
    {
            pricingFiller.fill( value, index );
    }

    /**
     * Entry point for the driver surcharge, which defaults to 1.0.
     */
    public void fillDriverSurcharge( String value, int index )
    {
            driverSurchargeFiller.fill( value, index );
    }

    /**
     * Entry point for placeholder fields, which are consumed and ignored.
     */
    public void fillPlaceholder( String value, int index )
    {
            placeholderFiller.fill( value, index );
    }

    /**
     * Entry point for the outstation pricing layout. It is the only place that creates the
     * outstation billing params.
     */
    public void fillOutstationPricing( String value, int index )
    {
            outstationPricingFiller.fill( value, index );
    }

    /**
     * Entry point for outstation trip fields. Index 3 expects pricing info to exist already.
     */
    public void fillOutstation( String value, int index )
    {
        outstationFiller.fill( value, index );
    }

    /**
     * Entry point for the shorter pricing layout, whose indexes differ from the full one.
     */
    public void fillSimplePricing( String value, int index )
    {
        simplePricingFiller.fill( value, index );
    }

    /**
     * Entry point for the pricing description and the toc flag.
     */
    public void fillDescription( String value, int index )
    {
        descriptionFiller.fill( value, index );
    }

    /**
     * Entry point for the Ddd fields.
     */
    public void fillDdd( String value, int index )
    {
        dddFiller.fill( value, index );
    }

    /**
     * Callback for allotment fields, identified by their index within the group.
     */
    interface AllotmentFiller
    {
        void fill( String value, int index );
    }

    /**
     * Callback for booking fields. The nested interfaces serve the per-part fillers that the
     * booking group's compound values use.
     */
    interface BookingFiller
    {
        void fill( String value, int index );

        interface MapMotivatorFiller
        {
            void fill( String value, int index );
        }

        interface MotivatorFiller
        {
            void fill( String value, int index );
        }

        /**
         * Receives a part already parsed to an int, so parsing and its failure handling stay in
         * parseMotivatorConfig.
         */
        interface MotivatorConfigFiller
        {
            void fillPair( int value, int index );
        }
    }

    interface PricingFiller
    {
        void fill( String value, int index );

        /**
         * Callback used by parsePassInfo for each positional part of the pass value.
         */
        interface PassInfoFiller
        {
            void fill( String value, int index );
        }
    }

    /**
     * Callback for the shorter pricing layout.
     */
    interface SimplePricingFiller
    {
        void fill( String value, int index );
    }

    /**
     * Callback for the outstation pricing layout.
     */
    interface OutstationPricingFiller
    {
        void fill( String value, int index );
    }

    interface PlaceholderFiller
    {
        void fill( String value, int index );
    }

    interface DddFiller
    {
        void fill( String value, int index );
    }

    interface BroadcastFiller
    {
        void fill( String value, int index );
    }

    interface DriverSurchargeFiller
    {
        void fill( String value, int index );
    }

    interface DescriptionFiller
    {
        void fill( String value, int index );
    }

    interface OutstationFiller
    {
        void fill( String value, int index );
    }

}
