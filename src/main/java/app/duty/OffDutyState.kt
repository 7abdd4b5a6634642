/*
 * Off-duty state; its key "off_duty" maps back to this object in dutyStateOf.
 */
package app.duty

import app.duty.text.DutyTextHelper
import com.lorvinor.oladriver.R

object OffDutyState : DutyState() {
    override fun getKey() = "off_duty"
    override fun getLabel() = DutyTextHelper.getDutyText(R.string.off_duty)
}
