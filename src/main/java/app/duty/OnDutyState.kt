/*
 * On-duty state; its key "on_duty" maps back to this object through dutyStateOf.
 */
package app.duty

import app.duty.text.DutyTextHelper
import com.lorvinor.oladriver.R

object OnDutyState : DutyState() {
    override fun getKey() = "on_duty"
    override fun getLabel() = DutyTextHelper.getDutyText(R.string.on_duty)
}
