package app.di

import android.app.Application
import auth.AuthComponent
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

/**
 * Application-wide graph. The Application is bound at creation, so AppModule providers can take it
 * as a parameter.
 */
@Component(modules = [AppModule::class])
interface AppComponent {

    @Component.Factory
    interface Factory {
        fun create(@BindsInstance application: Application): AppComponent
    }
    
    fun injectTaskWorker(taskWorker: TaskUploadWorker)

    fun injectApplication(application: WorkOrderApplication);
    fun injectSyncService(workOrderService: WorkOrderCreateHandler)
    fun injectNavigator(navigator: WorkOrderHandler)
    fun injectNotifier(notifier: WorkOrderFetchHandler)
    fun injectScreenRouter(screenRouter: ScreenRouter)
    fun injectLogger(logger: WorkOrderAnalytics)
    fun injectRepository(repository: JobCancellation)
    /**
     * AuthComponent instances are created through this factory and can use this graph's bindings.
     */
    fun getSubcomponentFactory(): AuthComponent.Factory
}
