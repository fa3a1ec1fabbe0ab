/*
 * Declares the Dagger component tree for AppApplication as nested abstract classes, each with a
 * builder module beside it. SingletonC is the root, and the ActivityRetainedCBuilderModule and
 * ServiceCBuilderModule it installs make ActivityRetainedC and ServiceC its children.
 * ActivityRetainedC in turn attaches ActivityC and ViewModelC, ActivityC attaches FragmentC and
 * ViewC, and FragmentC attaches ViewWithFragmentC. A component exists in the tree only if its
 * parent installs its builder module, so the modules lists fix the parent chain. Bindings from a
 * parent are visible to every descendant, and never the other way.
 */
package com.welvitix.app.integrate;

import com.welvitix.base.framework.hilt.AppBaseModule;
import com.welvitix.base.framework.mvp.login2.LoginActivity_GeneratedInjector;
import com.welvitix.base.framework.vm.BaseVM_HiltModules;
import com.welvitix.contractapproval.ContractApprovePaneActivity_GeneratedInjector;
import com.welvitix.contractapproval.ContractApproveReject_GeneratedInjector;
import com.welvitix.contractapproval.ContractListActivity_GeneratedInjector;
import com.welvitix.contractapproval.DynamicContractDetailActivity_GeneratedInjector;
import com.welvitix.contractapproval.fragment.ContractApprovePaneFragment_GeneratedInjector;
import com.welvitix.ft_bottomtabbar.CAGetActivity_GeneratedInjector;
import com.welvitix.ft_bottomtabbar.CAGetVM_HiltModules;
import com.welvitix.ft_bottomtabbar.MainActivity_GeneratedInjector;
import com.welvitix.ft_bottomtabbar.bhrdca.BHRDCAActivity_GeneratedInjector;
import com.welvitix.ft_bottomtabbar.bhrdca.BHRDCAViewModel_HiltModules;
import com.welvitix.ft_hospital.ConfigMockMenusActivity_GeneratedInjector;
import com.welvitix.ft_hospital.viewmodel.MockMenusViewModel_HiltModules;
import com.welvitix.ft_login.netconfiglist.NetConfigListActivity_GeneratedInjector;
import com.welvitix.ft_login.netconfiglist.NetConfigListVM_HiltModules;
import com.welvitix.ft_login.netsettings.NetSettingsActivity_GeneratedInjector;
import com.welvitix.ft_login.netsettings.NetSettingsViewModel_HiltModules;
import com.welvitix.ft_main.MainNewFragment_GeneratedInjector;
import com.welvitix.ft_main.hilt.FtMainModule;
import com.welvitix.hightrack.hilt.HighTrackEntryPoint;
import com.welvitix.hightrack.hilt.HighTrackModule;
import com.welvitix.hightrack.mvvm.checkbill.CheckBillListNew2Activity_GeneratedInjector;
import com.welvitix.hightrack.mvvm.checkbill.CheckBillNew2Fragment_GeneratedInjector;
import com.welvitix.hightrack.mvvm.checkbill.CheckBillNew2ViewModel_HiltModules;
import com.welvitix.hightrack.mvvm.checkbill.checkbilldetailnew2.CheckBillDetailNew2Activity_GeneratedInjector;
import com.welvitix.hightrack.mvvm.checkbill.checkbilldetailnew2.CheckBillDetailNew2ViewModel_HiltModules;
import com.welvitix.hightrack.mvvm.checkbill.materialdetail.MaterialDetailActivity_GeneratedInjector;
import com.welvitix.hightrack.mvvm.checkbill.materialdetail.MaterialDetailViewModel_HiltModules;
import com.welvitix.highvaluerecycling.hilt.HighValueEntryPoint;
import com.welvitix.highvaluerecycling.hilt.HighValueModule;
import com.welvitix.highvaluerecycling.mvvm.change.ChangePersonActivity_GeneratedInjector;
import com.welvitix.highvaluerecycling.mvvm.change.ChangePersonViewModel_HiltModules;
import com.welvitix.highvaluerecycling.mvvm.changedetail.ChangeDetailActivity_GeneratedInjector;
import com.welvitix.highvaluerecycling.mvvm.changedetail.ChangeDetailViewModel_HiltModules;
import com.welvitix.highvaluerecycling.mvvm.query.QueryActivity_GeneratedInjector;
import com.welvitix.highvaluerecycling.mvvm.query.QueryFragment_GeneratedInjector;
import com.welvitix.highvaluerecycling.mvvm.query.QueryViewModel_HiltModules;
import com.welvitix.oes.PicknoteDetailList2Activity_GeneratedInjector;
import com.welvitix.oes.PicknoteInput2Activity_GeneratedInjector;
import com.welvitix.oes.PicknoteList2Activity_GeneratedInjector;
import com.welvitix.oes.PicknoteScanner2Activity_GeneratedInjector;
import com.welvitix.oes.hilt.PicknoteModule;
import com.welvitix.oes.viewmodel.PicknoteDetail2VM_HiltModules;
import com.welvitix.oes.viewmodel.PicknoteInput2VM_HiltModules;
import com.welvitix.oes.viewmodel.PicknoteList2VM_HiltModules;
import com.welvitix.oes.viewmodel.PicknoteScanner2VM_HiltModules;
import com.welvitix.selfhelp.hilt.SelfHelpEntryPoint;
import com.welvitix.selfhelp.hilt.SelfHelpModule;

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
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * A collection of Hilt components and modules that may be installed on the application codegen component.
 * <p>
 * Hilt组件和模块的集合可安装在应用程序代码生成组件上。
 */
public final class AppApplication_HiltComponents {
    /**
     * This constructor is private and never called inside the class, so the outer class serves
     * only as a namespace for the nested types and cannot be created from outside.
     */
    private AppApplication_HiltComponents() {
    }

    /**
     * Naming ViewWithFragmentC as a subcomponent makes whichever component installs this module
     * its parent. Here that is FragmentC, through its modules attribute.
     */
    @dagger.Module(
            subcomponents = AppApplication_HiltComponents.ViewWithFragmentC.class
    )
    interface ViewWithFragmentCBuilderModule {
        /**
         * Dagger serves ViewWithFragmentC.Builder wherever a ViewWithFragmentComponentBuilder is
         * requested. The parameter must be the Builder of the subcomponent named in this module's
         * subcomponents attribute.
         */
        @Binds
        ViewWithFragmentComponentBuilder bind(AppApplication_HiltComponents.ViewWithFragmentC.Builder builder);
    }

    /**
     * Last component in the fragment branch. It has no modules and no scope annotation, so it adds
     * nothing beyond what FragmentC and its ancestors provide.
     */
    @Subcomponent
    public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
        @Subcomponent.Builder
        interface Builder extends ViewWithFragmentComponentBuilder {
        }
    }

    /**
     * ActivityC installs this module, which makes FragmentC a child of the activity component.
     * Fragments therefore see activity, retained-scope and singleton bindings.
     */
    @dagger.Module(
            subcomponents = AppApplication_HiltComponents.FragmentC.class
    )
    interface FragmentCBuilderModule {
        /**
         * Makes FragmentC.Builder available as a FragmentComponentBuilder within ActivityC and its
         * descendants. ActivityC also implements
         * FragmentComponentManager.FragmentComponentBuilderEntryPoint, the interface through which
         * Hilt reaches that builder.
         */
        @Binds
        FragmentComponentBuilder bind(AppApplication_HiltComponents.FragmentC.Builder builder);
    }

    /**
     * Fragment-level component. It installs only ViewWithFragmentCBuilderModule, so
     * ViewWithFragmentC is its only child. It implements the *_GeneratedInjector interfaces of
     * four fragments, and Dagger must implement every method they declare from FragmentC's
     * bindings. The two entry-point interfaces expose the default ViewModel factories and the
     * ViewWithFragmentC builder.
     */
    @Subcomponent(
            modules = {
                    AppApplication_HiltComponents.ViewWithFragmentCBuilderModule.class
            }
    )
    public abstract static class FragmentC implements ContractApprovePaneFragment_GeneratedInjector, MainNewFragment_GeneratedInjector, CheckBillNew2Fragment_GeneratedInjector, QueryFragment_GeneratedInjector, FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
        // Extends FragmentComponentBuilder without adding methods. Dagger's implementation of it
        // is what FragmentCBuilderModule binds.
        @Subcomponent.Builder
        interface Builder extends FragmentComponentBuilder {
        }
    }

    /**
     * ActivityC installs this module, not FragmentC, so ViewC sees activity-level bindings but no
     * fragment ones. ViewWithFragmentC is the view component placed under FragmentC.
     */
    @dagger.Module(
            subcomponents = AppApplication_HiltComponents.ViewC.class
    )
    interface ViewCBuilderModule {
        /**
         * Binds ViewC.Builder to ViewComponentBuilder. ActivityC implements
         * ViewComponentManager.ViewComponentBuilderEntryPoint, which is how that builder type is
         * reached from outside the graph.
         */
        @Binds
        ViewComponentBuilder bind(AppApplication_HiltComponents.ViewC.Builder builder);
    }

    /**
     * Like ViewWithFragmentC, it installs no modules and has no scope, so it only passes on
     * ActivityC's bindings.
     */
    @Subcomponent
    public abstract static class ViewC implements ViewComponent, GeneratedComponent {
        /**
         * Adds nothing to ViewComponentBuilder; Dagger supplies the implementation.
         */
        @Subcomponent.Builder
        interface Builder extends ViewComponentBuilder {
        }
    }

    /**
     * ActivityRetainedC installs this module, so ViewModelC is a sibling of ActivityC rather than
     * its child. It cannot see activity, fragment or view bindings.
     */
    @dagger.Module(
            subcomponents = AppApplication_HiltComponents.ViewModelC.class
    )
    interface ViewModelCBuilderModule {
        /**
         * Exposes ViewModelC.Builder as a ViewModelComponentBuilder to ActivityRetainedC and
         * everything beneath it.
         */
        @Binds
        ViewModelComponentBuilder bind(AppApplication_HiltComponents.ViewModelC.Builder builder);
    }

    /**
     * ViewModel component: HiltWrapper_HiltViewModelFactory_ViewModelModule plus one BindsModule
     * per ViewModel. The same 16 ViewModels appear as KeyModule entries in ActivityRetainedC, and
     * each half lives in a different component, so adding or removing a ViewModel means editing
     * both lists. ViewModelFactoriesEntryPoint lets HiltViewModelFactory read these bindings from
     * a ViewModelC instance.
     */
    @Subcomponent(
            modules = {
                    com.welvitix.base.framework.vm.BaseVM_HiltModules.BindsModule.class,
                    HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
                    PicknoteInput2VM_HiltModules.BindsModule.class,
                    PicknoteList2VM_HiltModules.BindsModule.class,
                    PicknoteScanner2VM_HiltModules.BindsModule.class,
                    PicknoteDetail2VM_HiltModules.BindsModule.class,
                    BHRDCAViewModel_HiltModules.BindsModule.class,
                    CAGetVM_HiltModules.BindsModule.class,
                    ChangePersonViewModel_HiltModules.BindsModule.class,
                    ChangeDetailViewModel_HiltModules.BindsModule.class,
                    MockMenusViewModel_HiltModules.BindsModule.class,
                    NetConfigListVM_HiltModules.BindsModule.class,
                    NetSettingsViewModel_HiltModules.BindsModule.class,
                    CheckBillNew2ViewModel_HiltModules.BindsModule.class,
                    CheckBillDetailNew2ViewModel_HiltModules.BindsModule.class,
                    MaterialDetailViewModel_HiltModules.BindsModule.class,
                    QueryViewModel_HiltModules.BindsModule.class
            }
    )
    public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
        // Extends ViewModelComponentBuilder with nothing added.
        @Subcomponent.Builder
        interface Builder extends ViewModelComponentBuilder {
        }
    }

    /**
     * ActivityRetainedC installs this module, which makes ActivityC its child. Activity components
     * therefore see retained-scope and singleton bindings.
     */
    @dagger.Module(
            subcomponents = AppApplication_HiltComponents.ActivityC.class
    )
    interface ActivityCBuilderModule {
        /**
         * Binds ActivityC.Builder to ActivityComponentBuilder. ActivityRetainedC implements
         * ActivityComponentManager.ActivityComponentBuilderEntryPoint, through which that builder
         * is handed out.
         */
        @Binds
        ActivityComponentBuilder bind(AppApplication_HiltComponents.ActivityC.Builder builder);
    }

    /**
     * Activity component. It installs the Hilt wrapper modules for activity and default ViewModel
     * factory bindings, plus the builder modules that attach FragmentC and ViewC. It implements
     * one *_GeneratedInjector interface per listed activity, so Dagger must satisfy every method
     * they declare from this component's bindings. The other entry-point interfaces expose the
     * ViewModel factory pieces and the fragment and view builders.
     */
    @Subcomponent(
            modules = {
                    HiltWrapper_ActivityModule.class,
                    HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
                    FragmentCBuilderModule.class,
                    ViewCBuilderModule.class
            }
    )
    public abstract static class ActivityC implements LoginActivity_GeneratedInjector, ContractApprovePaneActivity_GeneratedInjector, ContractApproveReject_GeneratedInjector, ContractListActivity_GeneratedInjector, DynamicContractDetailActivity_GeneratedInjector, CAGetActivity_GeneratedInjector, MainActivity_GeneratedInjector, BHRDCAActivity_GeneratedInjector, ConfigMockMenusActivity_GeneratedInjector, NetConfigListActivity_GeneratedInjector, NetSettingsActivity_GeneratedInjector, CheckBillListNew2Activity_GeneratedInjector, CheckBillDetailNew2Activity_GeneratedInjector, MaterialDetailActivity_GeneratedInjector, ChangePersonActivity_GeneratedInjector, ChangeDetailActivity_GeneratedInjector, QueryActivity_GeneratedInjector, PicknoteDetailList2Activity_GeneratedInjector, PicknoteInput2Activity_GeneratedInjector, PicknoteList2Activity_GeneratedInjector, PicknoteScanner2Activity_GeneratedInjector, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
        // Adds nothing to ActivityComponentBuilder; Dagger implements it.
        @Subcomponent.Builder
        interface Builder extends ActivityComponentBuilder {
        }
    }

    /**
     * SingletonC is the only component that installs this module, so every ActivityC, FragmentC,
     * ViewC, ViewWithFragmentC and ViewModelC sits beneath an ActivityRetainedC.
     */
    @dagger.Module(
            subcomponents = AppApplication_HiltComponents.ActivityRetainedC.class
    )
    interface ActivityRetainedCBuilderModule {
        /**
         * Binds ActivityRetainedC.Builder to ActivityRetainedComponentBuilder. SingletonC exposes
         * that type through the
         * HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
         * it implements.
         */
        @Binds
        ActivityRetainedComponentBuilder bind(AppApplication_HiltComponents.ActivityRetainedC.Builder builder);
    }

    @ActivityRetainedScoped
    @Subcomponent(
            modules = {
                    HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
                    ActivityCBuilderModule.class,
                    ViewModelCBuilderModule.class,
                    com.welvitix.base.framework.vm.BaseVM_HiltModules.KeyModule.class,
                    PicknoteInput2VM_HiltModules.KeyModule.class,
                    PicknoteList2VM_HiltModules.KeyModule.class,
                    PicknoteScanner2VM_HiltModules.KeyModule.class,
                    PicknoteDetail2VM_HiltModules.KeyModule.class,
                    BHRDCAViewModel_HiltModules.KeyModule.class,
                    CAGetVM_HiltModules.KeyModule.class,
                    ChangePersonViewModel_HiltModules.KeyModule.class,
                    ChangeDetailViewModel_HiltModules.KeyModule.class,
                    MockMenusViewModel_HiltModules.KeyModule.class,
                    NetConfigListVM_HiltModules.KeyModule.class,
                    NetSettingsViewModel_HiltModules.KeyModule.class,
                    CheckBillNew2ViewModel_HiltModules.KeyModule.class,
                    CheckBillDetailNew2ViewModel_HiltModules.KeyModule.class,
                    MaterialDetailViewModel_HiltModules.KeyModule.class,
                    QueryViewModel_HiltModules.KeyModule.class
            }
    )
    public abstract static class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
        // Adds nothing to ActivityRetainedComponentBuilder; Dagger implements it.
        @Subcomponent.Builder
        interface Builder extends ActivityRetainedComponentBuilder {
        }
    }

    /**
     * SingletonC installs this module next to ActivityRetainedCBuilderModule, so ServiceC is a
     * direct child of the root and sees no activity-branch bindings.
     */
    @dagger.Module(
            subcomponents = AppApplication_HiltComponents.ServiceC.class
    )
    interface ServiceCBuilderModule {
        /**
         * Binds ServiceC.Builder to ServiceComponentBuilder, which SingletonC exposes through
         * ServiceComponentManager.ServiceComponentBuilderEntryPoint.
         */
        @Binds
        ServiceComponentBuilder bind(AppApplication_HiltComponents.ServiceC.Builder builder);
    }

    /**
     * Has no modules and no scope, so services get only the bindings of SingletonC.
     */
    @Subcomponent
    public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
        /**
         * Adds nothing to ServiceComponentBuilder; Dagger implements it.
         */
        @Subcomponent.Builder
        interface Builder extends ServiceComponentBuilder {
        }
    }

    @Singleton
    @Component(
            modules = {
                    com.welvitix.ft_bottomtabbar.Module.class,
                    FtMainModule.class,
                    HighTrackModule.class,
                    HighValueModule.class,
                    PicknoteModule.class,
                    SelfHelpModule.class,
                    ApplicationContextModule.class,
                    HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
                    AppBaseModule.class,
                    ActivityRetainedCBuilderModule.class,
                    ServiceCBuilderModule.class
            }
    )
    public abstract static class SingletonC implements AppApplication_GeneratedInjector, HighTrackEntryPoint, HighValueEntryPoint, SelfHelpEntryPoint, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {
    }
}
