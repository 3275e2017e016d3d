/*
 * Declares the Dagger component tree for the app, with SingletonC as the root. Each nested class
 * is a child component, and its parent is whichever component installs its builder module. The
 * chain runs SingletonC to ActivityRetainedC and ServiceC, then ActivityRetainedC to ActivityC and
 * ViewModelC, ActivityC to FragmentC and ViewC, and FragmentC to ViewWithFragmentC. Each scope
 * annotation ties scoped bindings to one instance of its component, so a child can use its
 * parents' bindings but not the reverse.
 */
package com.pelvevio.kuvataru;

import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;

import com.pelvevio.kuvataru.data.backup.BackupWorker_HiltModule;
import com.pelvevio.kuvataru.di.DatabaseModule;
import com.pelvevio.kuvataru.ui.screens.child.ChildViewModel_HiltModules;
import com.pelvevio.kuvataru.ui.screens.dashboard.DashboardViewModel_HiltModules;
import com.pelvevio.kuvataru.ui.screens.editor.EditorViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivitySavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import jakarta.inject.Singleton;

/**
 * A container of static component classes that Hilt generates.
 */
public final class KuvaTaruApplication_HiltComponents {
    /**
     * Private so the outer class is never instantiated; it only groups the nested component types.
     */
    private KuvaTaruApplication_HiltComponents() {
    }

    /**
     * Installs no modules, so a service sees only the bindings of SingletonC, its parent through
     * ServiceCBuilderModule.
     */
    @Subcomponent
    @ServiceScoped
    abstract public static class ServiceC implements ServiceComponent, GeneratedComponent {
        /**
         * ServiceCBuilderModule binds this builder to ServiceComponentBuilder, the type that
         * SingletonC exposes through its service builder entry point.
         */
        @Subcomponent.Builder
        interface Builder extends ServiceComponentBuilder {
        }
    }

    /**
     * The per-view-model KeyModule classes sit here, one level above ViewModelC, while the
     * matching BindsModule classes sit in ViewModelC, so a new view model needs both of its
     * modules listed, one in each component. The two builder modules make ActivityC and ViewModelC
     * children of this component, so both share its ActivityRetainedScoped instances.
     */
    @Subcomponent(
            modules = {
                    ChildViewModel_HiltModules.KeyModule.class,
                    DashboardViewModel_HiltModules.KeyModule.class,
                    EditorViewModel_HiltModules.KeyModule.class,
                    HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
                    HiltWrapper_ActivitySavedStateHandleModule.class,
                    KuvaTaruApplication_HiltComponents.ActivityCBuilderModule.class,
                    KuvaTaruApplication_HiltComponents.ViewModelCBuilderModule.class
            }
    )
    @ActivityRetainedScoped
    abstract public static class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
        @Subcomponent.Builder
        interface Builder extends ActivityRetainedComponentBuilder {
        }
    }

    /**
     * Implementing MainActivity_GeneratedInjector makes injectMainActivity a member of this
     * component, so MainActivity's fields are filled from activity bindings plus those of
     * ActivityRetainedC and SingletonC.
     */
    @Subcomponent(
            modules = {
                    HiltWrapper_ActivityModule.class,
                    HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
                    KuvaTaruApplication_HiltComponents.FragmentCBuilderModule.class,
                    KuvaTaruApplication_HiltComponents.ViewCBuilderModule.class
            }
    )
    @ActivityScoped
    abstract public static class ActivityC implements MainActivity_GeneratedInjector, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
        @Subcomponent.Builder
        interface Builder extends ActivityComponentBuilder {
        }
    }

    /**
     * Child of ActivityC; its one module adds ViewWithFragmentC below it, so views built here can
     * reach fragment-scoped bindings.
     */
    @Subcomponent(
            modules = KuvaTaruApplication_HiltComponents.ViewWithFragmentCBuilderModule.class
    )
    @FragmentScoped
    abstract public static class FragmentC implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
        @Subcomponent.Builder
        interface Builder extends FragmentComponentBuilder {
        }
    }

    /**
     * Shares ViewScoped with ViewC but has FragmentC as parent, so the two are separate components
     * and each caches its own view-scoped instances.
     */
    @Subcomponent
    @ViewScoped
    abstract public static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
        @Subcomponent.Builder
        interface Builder extends ViewWithFragmentComponentBuilder {
        }
    }

    /**
     * Child of ActivityC with no modules, so it sees activity bindings but none from FragmentC.
     */
    @Subcomponent
    @ViewScoped
    abstract public static class ViewC implements ViewComponent, GeneratedComponent {
        @Subcomponent.Builder
        interface Builder extends ViewComponentBuilder {
        }
    }

    /**
     * Installs each view model's BindsModule, so every ViewModelC built through
     * ViewModelCBuilderModule can give those view models ViewModelScoped dependencies.
     */
    @Subcomponent(
            modules = {
                    ChildViewModel_HiltModules.BindsModule.class,
                    DashboardViewModel_HiltModules.BindsModule.class,
                    EditorViewModel_HiltModules.BindsModule.class,
                    HiltWrapper_HiltViewModelFactory_ViewModelModule.class
            }
    )
    @ViewModelScoped
    abstract public static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
        @Subcomponent.Builder
        interface Builder extends ViewModelComponentBuilder {
        }
    }

    /**
     * The only class marked Component; every other component hangs below it through
     * ActivityRetainedCBuilderModule and ServiceCBuilderModule. Carrying both Singleton
     * annotations lets bindings scoped with either the jakarta or the javax form live here.
     * Through KuvaTaruApplication_GeneratedInjector the application is injected from this
     * component, so the HiltWorkerFactory it receives must resolve at this level, where the worker
     * modules are installed.
     */
    @Component(
            modules = {
                    ApplicationContextModule.class,
                    BackupWorker_HiltModule.class,
                    DatabaseModule.class,
                    HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
                    HiltWrapper_WorkerFactoryModule.class,
                    KuvaTaruApplication_HiltComponents.ActivityRetainedCBuilderModule.class,
                    KuvaTaruApplication_HiltComponents.ServiceCBuilderModule.class
            }
    )
    @Singleton
    @javax.inject.Singleton
    public static abstract class SingletonC implements KuvaTaruApplication_GeneratedInjector, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {
    }

    /**
     * Listing ServiceC under subcomponents makes it a child of whichever component installs this
     * module, here SingletonC; the same pattern sets every parent link in this file.
     */
    @dagger.Module(
            subcomponents = KuvaTaruApplication_HiltComponents.ServiceC.class
    )
    static interface ServiceCBuilderModule {
        @Binds
        ServiceComponentBuilder bind(KuvaTaruApplication_HiltComponents.ServiceC.Builder builder);
    }

    @dagger.Module(
            subcomponents = KuvaTaruApplication_HiltComponents.ActivityRetainedC.class
    )
    static interface ActivityRetainedCBuilderModule {
        @Binds
        ActivityRetainedComponentBuilder bind(KuvaTaruApplication_HiltComponents.ActivityRetainedC.Builder builder);
    }

    /**
     * Installed by ActivityRetainedC, so each ActivityC is created under a retained component and
     * shares its scoped bindings.
     */
    @dagger.Module(
            subcomponents = KuvaTaruApplication_HiltComponents.ActivityC.class
    )
    static interface ActivityCBuilderModule {
        @Binds
        ActivityComponentBuilder bind(KuvaTaruApplication_HiltComponents.ActivityC.Builder builder);
    }

    /**
     * Also installed by ActivityRetainedC, making ViewModelC a sibling of ActivityC: view-model
     * dependencies reach retained and singleton bindings but not activity ones.
     */
    @dagger.Module(
            subcomponents = KuvaTaruApplication_HiltComponents.ViewModelC.class
    )
    static interface ViewModelCBuilderModule {
        @Binds
        ViewModelComponentBuilder bind(KuvaTaruApplication_HiltComponents.ViewModelC.Builder builder);
    }

    @dagger.Module(
            subcomponents = KuvaTaruApplication_HiltComponents.ViewC.class
    )
    static interface ViewCBuilderModule {
        @Binds
        ViewComponentBuilder bind(KuvaTaruApplication_HiltComponents.ViewC.Builder builder);
    }

    @dagger.Module(
            subcomponents = KuvaTaruApplication_HiltComponents.ViewWithFragmentC.class
    )
    static interface ViewWithFragmentCBuilderModule {
        @Binds
        ViewWithFragmentComponentBuilder bind(KuvaTaruApplication_HiltComponents.ViewWithFragmentC.Builder builder);
    }

    /**
     * Installed by ActivityC; without it FragmentC would have no parent and the
     * FragmentComponentBuilder binding would be unresolved.
     */
    @dagger.Module(
            subcomponents = KuvaTaruApplication_HiltComponents.FragmentC.class
    )
    static interface FragmentCBuilderModule {
        @Binds
        FragmentComponentBuilder bind(KuvaTaruApplication_HiltComponents.FragmentC.Builder builder);
    }
}
