/*
 * Builds a NavigateToRestaurantViewModel from four providers: a task repository, an analytics
 * tracker, a location provider and a supplier of Context. The constructor only stores the
 * providers and calls none of them. Each get() pulls a value from all four at that moment and
 * passes them through newInstance, so whether instances are shared depends on how each provider is
 * scoped. create and newInstance are static entry points that build the factory or the view model
 * directly, without a graph.
 */
package app.location;

import javax.inject.Provider;

import android.content.Context;

import androidx.core.util.Supplier;

import app.di3.WomTaskRepository;
import app.metrics.WorkOrderAnalytics;

import com.lorvinor.partner.wom.framework.location.CustomLocationProvider;

import dagger.internal.Factory;

public final class LocationPresenterFactory implements Factory<NavigateToRestaurantViewModel>  {

    private final Provider<WomTaskRepository> repositoryProvider;

    private final Provider<WorkOrderAnalytics> trackerProvider;

    private final Provider<CustomLocationProvider> locationProviderProvider;

    private final Provider<Supplier<Context>> contextProvider;

    public LocationPresenterFactory(Provider<WomTaskRepository> repositoryProvider, Provider<WorkOrderAnalytics> trackerProvider, Provider<CustomLocationProvider> locationProviderProvider, Provider<Supplier<Context>> contextProvider) {  
        
        this.repositoryProvider = repositoryProvider;
        this.trackerProvider = trackerProvider;
        this.locationProviderProvider = locationProviderProvider;
        this.contextProvider = contextProvider;
                    }

    public static LocationPresenterFactory create( Provider<WomTaskRepository> repositoryProvider, Provider<WorkOrderAnalytics> trackerProvider, Provider<CustomLocationProvider> locationProviderProvider, Provider<Supplier<Context>> contextProvider) {  
        
        return new LocationPresenterFactory(repositoryProvider, trackerProvider, locationProviderProvider, contextProvider);
    }

    public static NavigateToRestaurantViewModel newInstance(WomTaskRepository repository, WorkOrderAnalytics tracker, CustomLocationProvider locationProvider, Supplier<Context> context) {
                                                                        return new NavigateToRestaurantViewModel(repository, tracker, locationProvider, context);
    }

    @Override
    public NavigateToRestaurantViewModel get() {
        // Arguments must stay in the same order as newInstance's parameters and the view model
        // constructor's; swapping two of the same type would not be caught.
        return newInstance(repositoryProvider.get(), trackerProvider.get(), locationProviderProvider.get(), contextProvider.get());
    }
}
