/*
 * Wires the message layer's dependencies through providers. One module instance supplies the
 * in-memory cache and the ten message processors, while the executor and the two managers are
 * built from their own factories. The constructor stores the module and then creates four memoized
 * providers, so within one component each of those objects exists once and is shared by every
 * object passed to an inject method. The inject methods set fields on objects the caller has
 * already created. getMessageProcessor instead builds a fresh keyed map of new processors on each
 * call. Instances come only from builder() or create().
 */
package com.ixtatix.sdk.deviceplatform.mqtt.dagger;

import javax.inject.Provider;

import com.ixtatix.sdk.deviceplatform.mqtt.controller.MemoryPersistentManager;
import com.ixtatix.sdk.deviceplatform.mqtt.executor.MessageExecutorService;
import com.ixtatix.sdk.deviceplatform.mqtt.executor.MessageExecutorService_Factory;
import com.ixtatix.sdk.deviceplatform.mqtt.init.GoldBugInitializer;
import com.ixtatix.sdk.deviceplatform.mqtt.manager.BrokerManager;
import com.ixtatix.sdk.deviceplatform.mqtt.manager.BrokerManager_Factory;
import com.ixtatix.sdk.deviceplatform.mqtt.manager.BrokerManager_MembersInjector;
import com.ixtatix.sdk.deviceplatform.mqtt.manager.GoldBugFacade;
import com.ixtatix.sdk.deviceplatform.mqtt.manager.GoldBugFacade_MembersInjector;
import com.ixtatix.sdk.deviceplatform.mqtt.manager.GoldBugManager;
import com.ixtatix.sdk.deviceplatform.mqtt.manager.GoldBugManager_Factory;
import com.ixtatix.sdk.deviceplatform.mqtt.manager.GoldBugManager_MembersInjector;
import com.ixtatix.sdk.deviceplatform.mqtt.message.LocationBatchPublishMessage;
import com.ixtatix.sdk.deviceplatform.mqtt.message.LocationBatchPublishMessage_MembersInjector;
import com.ixtatix.sdk.deviceplatform.mqtt.message.LocationPublishMessage;
import com.ixtatix.sdk.deviceplatform.mqtt.message.LocationPublishMessage_MembersInjector;
import com.ixtatix.sdk.deviceplatform.mqtt.message.Message;
import com.ixtatix.sdk.deviceplatform.mqtt.message.Message_MembersInjector;
import com.ixtatix.sdk.deviceplatform.mqtt.processor.MessageProcessor;

import dagger.internal.Preconditions;
import dagger.internal.MapBuilder;
import dagger.internal.DoubleCheck;

import java.util.Map;

public final class DaggerMessageProcessorComponent implements MessageProcessorComponent {
    /**
     * Kept so that getMessageProcessor can call the module's processor methods on every request;
     * initialize reads only its parameter.
     */
    private final MessageProcessorModule messageProcessorModule;

    /**
     * The four provider fields are set once in initialize and wrapped by DoubleCheck, so the first
     * get() builds the object and later calls from any thread return that same instance.
     */
    private Provider<MemoryPersistentManager> provideMemoryPersistentManagerProvider;

    private Provider<MessageExecutorService> messageExecutorServiceProvider;

    /**
     * Built from the cache and executor providers, so getting it the first time also creates those
     * two if they do not yet exist.
     */
    private Provider<GoldBugManager> goldBugManagerProvider;

    /**
     * Shares the executor provider with the manager above, so both managers and every injected
     * message receive one executor instance.
     */
    private Provider<BrokerManager> brokerManagerProvider;

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Shortcut for builder().build() with nothing set, so the component uses a new default module.
     */
    public static MessageProcessorComponent create() {
        return new Builder().build();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final MessageProcessorModule messageProcessorModuleParam) {
        // Order matters: the manager factories below capture the provider fields as they are at
        // that point, so creating them before these two fields are set would hand them null
        // providers.
        this.provideMemoryPersistentManagerProvider = DoubleCheck.provider(
                MessageProcessorModule_ProvideMemoryPersistentManagerFactory.create(
                        messageProcessorModuleParam));
        this.messageExecutorServiceProvider =
                DoubleCheck.provider(MessageExecutorService_Factory.create());
        this.goldBugManagerProvider =
                DoubleCheck.provider(
                        GoldBugManager_Factory.create(
                                provideMemoryPersistentManagerProvider, messageExecutorServiceProvider));
        this.brokerManagerProvider =
                DoubleCheck.provider(BrokerManager_Factory.create(messageExecutorServiceProvider));
    }

    @Override
    public void inject(Message message) {
        // Sets only the executor, and every message injected by this component gets the same
        // executor instance.
        injectMessage(message);
    }

    @Override
    public void inject(GoldBugFacade goldBugFacade) {
        // Gives the facade both memoized managers, which forces their creation on first use,
        // together with the cache and executor they depend on.
        injectGoldBugFacade(goldBugFacade);
    }

    @Override
    public void inject(GoldBugInitializer goldBugInitializer) {
    }

    @Override
    public void inject(LocationPublishMessage locationPublishMessage) {
        // Receives the same cache instance that batch messages and manager injection receive, plus
        // the memoized manager.
        injectLocationPublishMessage(locationPublishMessage);
    }

    @Override
    public void inject(LocationBatchPublishMessage locationBatchPublishMessage) {
        // Receives only the shared cache, not a manager.
        injectLocationBatchPublishMessage(locationBatchPublishMessage);
    }

    @Override
    public void inject(BrokerManager brokerManager) {
        // Fills the executor on whatever instance is passed in, which need not be the one that
        // brokerManagerProvider holds.
        injectBrokerManager(brokerManager);
    }

    @Override
    public void inject(GoldBugManager goldBugManager) {
        // Sets the shared cache and executor on the given instance, in that order.
        injectGoldBugManager(goldBugManager);
    }

    @Override
    public Map<String, MessageProcessor> getMessageProcessor() {
        // Builds a new map on every call, and each value comes from a static module call, so
        // processors are neither memoized nor shared between calls. The ten keys are distinct, so
        // no put replaces another, and the initial size of 10 matches the entry count. Looking up
        // a key outside these ten returns null from the map.
        return MapBuilder.<String, MessageProcessor>newMapBuilder(10)
                .put("DATA",
                        MessageProcessorModule_ProvideDataMessageProcessorFactory.provideDataMessageProcessor(
                                messageProcessorModule))
                .put("DATADAPP",
                        MessageProcessorModule_ProvideDriverDataMessageProcessorFactory.provideDriverDataMessageProcessor(
                                messageProcessorModule))
                .put("DATADP",
                        MessageProcessorModule_ProvideDPDataMessageProcessorFactory.provideDPDataMessageProcessor(
                                messageProcessorModule))
                .put("DATAOTHER",
                        MessageProcessorModule_ProvideOtherDataMessageProcessorFactory.provideOtherDataMessageProcessor(
                                messageProcessorModule))
                .put("COMMAND",
                        MessageProcessorModule_ProvideCommandMessageProcessorFactory.provideCommandMessageProcessor(
                                messageProcessorModule))
                .put("COMMANDPUB",
                        MessageProcessorModule_ProvidePublishCommandMessageProcessorFactory.providePublishCommandMessageProcessor(
                                messageProcessorModule))
                .put("COMMANDSUB",
                        MessageProcessorModule_ProvideSubscribeCommandMessageProcessorFactory.provideSubscribeCommandMessageProcessor(
                                messageProcessorModule))
                .put("COMMANDUNSUB",
                        MessageProcessorModule_ProvideUnsubscribeCommandMessageProcessorFactory.provideUnsubscribeCommandMessageProcessor(
                                messageProcessorModule))
                .put("COMMANDACTION",
                        MessageProcessorModule_ProvideActionCommandMessageProcessorFactory.provideActionCommandMessageProcessor(
                                messageProcessorModule))
                .put("COMMANDBROADCAST",
                        MessageProcessorModule_ProvideBroadcastCommandMessageProcessorFactory.provideBroadcastCommandMessageProcessor(
                                messageProcessorModule))
                .build();
    }

    /**
     * Private so that components come only from the Builder; the field is set before initialize
     * runs.
     */
    private DaggerMessageProcessorComponent(
            MessageProcessorModule messageProcessorModuleParam) {
        this.messageProcessorModule = messageProcessorModuleParam;
        initialize(messageProcessorModuleParam);
    }

    /**
     * Each helper below takes the instance, sets fields through the matching members injector and
     * returns the same instance; the public inject methods ignore that return value.
     */
    private GoldBugFacade injectGoldBugFacade(GoldBugFacade instance) {
        GoldBugFacade_MembersInjector.injectMGoldBugManager(instance, goldBugManagerProvider.get());
        GoldBugFacade_MembersInjector.injectMBrokerManager(instance, brokerManagerProvider.get());
        return instance;
    }

    private LocationPublishMessage injectLocationPublishMessage(LocationPublishMessage instance) {
        LocationPublishMessage_MembersInjector.injectMemoryPersistentManager(instance,
                provideMemoryPersistentManagerProvider.get());
        LocationPublishMessage_MembersInjector.injectGoldBugManager(instance,
                goldBugManagerProvider.get());
        return instance;
    }

    private BrokerManager injectBrokerManager(BrokerManager instance) {
        BrokerManager_MembersInjector.injectExecutorService(instance, messageExecutorServiceProvider.get());
        return instance;
    }

    private LocationBatchPublishMessage injectLocationBatchPublishMessage(
            LocationBatchPublishMessage instance) {
        LocationBatchPublishMessage_MembersInjector.injectMemoryPersistentManager(instance,
                provideMemoryPersistentManagerProvider.get());
        return instance;
    }

    private GoldBugManager injectGoldBugManager(GoldBugManager instance) {
        GoldBugManager_MembersInjector.injectMPersistenceManager(instance,
                provideMemoryPersistentManagerProvider.get());
        GoldBugManager_MembersInjector.injectExecutorService(instance, messageExecutorServiceProvider.get());
        return instance;
    }

    private Message injectMessage(Message instance) {
        Message_MembersInjector.injectExecutorService(instance, messageExecutorServiceProvider.get());
        return instance;
    }

    /**
     * Collects the optional module; an unset module is replaced by a new default one at build
     * time.
     */
    public static final class Builder {
        private MessageProcessorModule messageProcessorModule;

        private Builder() {
        }

        /**
         * The argument passes through Preconditions.checkNotNull before it is stored;
         * leaving it unset makes build fall back to a default module.
         */
        public Builder messageProcessorModule(MessageProcessorModule messageProcessorModule) {
            this.messageProcessorModule = Preconditions.checkNotNull(messageProcessorModule);
            return this;
        }

        public MessageProcessorComponent build() {
            // The default module is stored in the builder, so calling build again reuses that
            // module but yields a separate component with its own memoized cache, executor and
            // managers.
            if (messageProcessorModule == null) {
                this.messageProcessorModule = new MessageProcessorModule();
            }
            return new DaggerMessageProcessorComponent(messageProcessorModule);
        }
    }
}
