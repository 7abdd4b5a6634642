/*
 * Declares the Dagger application graph built from AppModule, with the Application instance bound
 * when the factory creates the component. Each inject method performs member injection into an
 * existing instance of the listed type. activityComponentFactory creates activity-level child
 * components that can use this graph's bindings.
 */
package app.di

import android.app.Application
import com.lorvinor.partner.wom.WorkOrderApplication
import com.lorvinor.partner.wom.core.task.TaskUploadWorker
import dagger.BindsInstance
import dagger.Component
import wom.push.fetch.WorkOrderFetchHandler
import app.jobcancel.JobCancellation
import app.metrics.WorkOrderAnalytics
import framework.routing.screen.ScreenRouter
import app.workorder.WorkOrderHandler
import app.workorder4.WorkOrderCreateHandler
import ui.ActivityComponent

@Component(modules = [AppModule::class])
interface AppComponent {

    @Component.Factory
    interface Factory {
        fun create(@BindsInstance application: Application): AppComponent
    }
    
    fun inject(taskWorker: TaskUploadWorker)

    fun inject(application: WorkOrderApplication);
    fun inject(workOrderService: WorkOrderCreateHandler)
    fun inject(navigator: WorkOrderHandler)
    fun inject(notifier: WorkOrderFetchHandler)
    fun inject(screenRouter: ScreenRouter)
    fun inject(logger: WorkOrderAnalytics)
    fun inject(repository: JobCancellation)
    /**
     * ActivityComponent instances are created through this factory and can use this graph's bindings.
     */
    fun activityComponentFactory(): ActivityComponent.Factory
}
