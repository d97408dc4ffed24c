/*
 * Connects MyFragment to its inflated layout. The constructor looks up each required view by id
 * and stores it in the fragment's fields. It also attaches a debounced click listener to each row
 * and button, and every listener calls fragment.onViewClicked, which must tell them apart by the
 * view's id. The click targets are also held in this object's fields, because unbind needs them to
 * remove the listeners. Construction runs on the UI thread once the layout exists, and unbind
 * works once; a second call throws.
 */
package com.valtanex.shopping3573.fragment.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtanex.shopping3573.R;
import com.valtanex.shopping3573.widget.LineView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; unbind sets it to null, and that is how a second unbind is
     * detected.
     */
    private MyFragment target;
    /**
     * Each of these views carries a listener that captures the fragment, and the views are kept so
     * unbind can detach those listeners. Only signInView is also assigned to a fragment field.
     */
    private View signInView;
    private View topView;
    private View orderButtonView;
    private View payView;
    private View waitDeliverGoodsView;
    private View alreadyDeliverGoodsView;
    private View evaluateView;
    private View walletView;
    private View collectionView;
    private View commissionView;
    private View integralView;
    private View partnerView;
    private View couponView;
    private View refundView;
    private View shopCartView;
    private View shopView;
    private View addressView;
    private View shareView;
    private View customServiceView;
    private View privacyView;
    private View aboutView;
    private View copyView;
    private View systemPermissionsView;

    /**
     * Runs on the UI thread because it reads and changes views. Each lookup throws if the id is
     * missing under view or the view has the wrong type, and the quoted description names the
     * field or method in that error.
     */
    @UiThread
    public MyFragment_ViewBinding(final MyFragment fragment, View view) {
        this.target = fragment;
        // Title-bar views are bound first; each lookup takes the first view with that id under the
        // given root.
        fragment.mIvBack = Utils.findRequiredViewAsType(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        fragment.mTvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        fragment.mLlMyContainer = Utils.findRequiredViewAsType(view, R.id.ll_my_container, "field 'mLlMyContainer'", LinearLayout.class);
        fragment.mIvMyFragmentTopPhoto = Utils.findRequiredViewAsType(view, R.id.iv_my_fragment_top_photo, "field 'mIvMyFragmentTopPhoto'", ImageView.class);
        fragment.mTvMyFragmentName = Utils.findRequiredViewAsType(view, R.id.tv_my_fragment_name, "field 'mTvMyFragmentName'", TextView.class);
        fragment.mTvMyFragmentTotalLevel = Utils.findRequiredViewAsType(view, R.id.tv_my_fragment_total_level, "field 'mTvMyFragmentTotalLevel'", TextView.class);
        fragment.mTvMyFragmentIntegral = Utils.findRequiredViewAsType(view, R.id.tv_my_fragment_integral, "field 'mTvMyFragmentIntegral'", TextView.class);
        fragment.mTvMyFragmentSetupShop = Utils.findRequiredViewAsType(view, R.id.tv_my_fragment_setup_shop, "field 'mTvMyFragmentSetupShop'", TextView.class);
        fragment.mTvMyFragmentUser = Utils.findRequiredViewAsType(view, R.id.tv_my_fragment_user, "field 'mTvMyFragmentUser'", TextView.class);
        fragment.mTvMyFragmentCurrentLevel = Utils.findRequiredViewAsType(view, R.id.tv_my_fragment_current_level, "field 'mTvMyFragmentCurrentLevel'", TextView.class);
        // Sign-in is the only view bound both as a field and as a click target. It is looked up
        // untyped so it can be stored for unbind, then cast to TextView for the fragment field.
        signInView = Utils.findRequiredView(view, R.id.tv_my_fragment_sign_in, "field 'mTvMyFragmentSignIn' and method 'onViewClicked'");
        fragment.mTvMyFragmentSignIn = Utils.castView(signInView, R.id.tv_my_fragment_sign_in, "field 'mTvMyFragmentSignIn'", TextView.class);
        // A debounced listener drops any tap that arrives before its posted re-enable runs on the
        // main thread. That flag is shared by all debounced listeners, so a quick tap on a second
        // row is dropped as well.
        signInView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onViewClicked(view);
            }
        });
        // The divider, the refresh layout and the order-status labels are display-only fields that
        // get no listener here.
        fragment.mLineMyFragment = Utils.findRequiredViewAsType(view, R.id.line_my_fragment, "field 'mLineMyFragment'", LineView.class);
        fragment.mSrlMy = Utils.findRequiredViewAsType(view, R.id.srl_my, "field 'mSrlMy'", SmartRefreshLayout.class);
        fragment.mTvMyFragmentInvite = Utils.findRequiredViewAsType(view, R.id.tv_my_fragment_invite, "field 'mTvMyFragmentInvite'", TextView.class);
        // This label has id tv_my_fragment_pay, while the pay click target below uses a different
        // id, ll_my_fragment_pay.
        fragment.mTvMyFragmentPay = Utils.findRequiredViewAsType(view, R.id.tv_my_fragment_pay, "field 'mTvMyFragmentPay'", TextView.class);
        fragment.mTvMyFragmentWaitDeliverGoods = Utils.findRequiredViewAsType(view, R.id.tv_my_fragment_wait_deliver_goods, "field 'mTvMyFragmentWaitDeliverGoods'", TextView.class);
        fragment.mTvMyFragmentAlreadyDeliverGoods = Utils.findRequiredViewAsType(view, R.id.tv_my_fragment_already_deliver_goods, "field 'mTvMyFragmentAlreadyDeliverGoods'", TextView.class);
        fragment.mTvMyFragmentEvaluate = Utils.findRequiredViewAsType(view, R.id.tv_my_fragment_evaluate, "field 'mTvMyFragmentEvaluate'", TextView.class);
        // From here on, the views are click targets only and are not handed to the fragment as
        // fields. onViewClicked receives the tapped view and must branch on its id.
        topView = Utils.findRequiredView(view, R.id.rl_my_fragment_top, "method 'onViewClicked'");
        topView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onViewClicked(view);
            }
        });
        // Entry row for orders; each block below repeats the same steps: look up the view, keep it
        // in a field, attach a debounced listener.
        orderButtonView = Utils.findRequiredView(view, R.id.rl_my_fragment_order_button, "method 'onViewClicked'");
        orderButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onViewClicked(view);
            }
        });
        // The four order-status containers (pay, wait deliver, already deliver and evaluate) each
        // pair with a label bound above under a tv_ id.
        payView = Utils.findRequiredView(view, R.id.ll_my_fragment_pay, "method 'onViewClicked'");
        payView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onViewClicked(view);
            }
        });
        waitDeliverGoodsView = Utils.findRequiredView(view, R.id.ll_my_fragment_wait_deliver_goods, "method 'onViewClicked'");
        waitDeliverGoodsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onViewClicked(view);
            }
        });
        alreadyDeliverGoodsView = Utils.findRequiredView(view, R.id.ll_my_fragment_already_deliver_goods, "method 'onViewClicked'");
        alreadyDeliverGoodsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onViewClicked(view);
            }
        });
        // This container's id is my_fragment_evaluate, without the ll_ prefix its three siblings
        // use.
        evaluateView = Utils.findRequiredView(view, R.id.my_fragment_evaluate, "method 'onViewClicked'");
        evaluateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onViewClicked(view);
            }
        });
        // Account rows follow: wallet, collection, commission, integral, partner, coupon and
        // refund, each with an rl_ container id.
        walletView = Utils.findRequiredView(view, R.id.rl_my_fragment_wallet, "method 'onViewClicked'");
        walletView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onViewClicked(view);
            }
        });
        collectionView = Utils.findRequiredView(view, R.id.rl_my_fragment_collection, "method 'onViewClicked'");
        collectionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onViewClicked(view);
            }
        });
        commissionView = Utils.findRequiredView(view, R.id.rl_my_fragment_commission, "method 'onViewClicked'");
        commissionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onViewClicked(view);
            }
        });
        integralView = Utils.findRequiredView(view, R.id.rl_my_fragment_integral, "method 'onViewClicked'");
        integralView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onViewClicked(view);
            }
        });
        partnerView = Utils.findRequiredView(view, R.id.rl_my_fragment_partner, "method 'onViewClicked'");
        partnerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onViewClicked(view);
            }
        });
        couponView = Utils.findRequiredView(view, R.id.rl_my_fragment_coupon, "method 'onViewClicked'");
        couponView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onViewClicked(view);
            }
        });
        refundView = Utils.findRequiredView(view, R.id.rl_my_fragment_refund, "method 'onViewClicked'");
        refundView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onViewClicked(view);
            }
        });
        // Shopping rows: cart, shop and address.
        shopCartView = Utils.findRequiredView(view, R.id.rl_my_fragment_shop_cart, "method 'onViewClicked'");
        shopCartView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onViewClicked(view);
            }
        });
        shopView = Utils.findRequiredView(view, R.id.rl_my_fragment_shop, "method 'onViewClicked'");
        shopView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onViewClicked(view);
            }
        });
        addressView = Utils.findRequiredView(view, R.id.rl_my_fragment_address, "method 'onViewClicked'");
        addressView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onViewClicked(view);
            }
        });
        // Service rows: share, customer service, privacy and about.
        shareView = Utils.findRequiredView(view, R.id.rl_my_fragment_share, "method 'onViewClicked'");
        shareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onViewClicked(view);
            }
        });
        customServiceView = Utils.findRequiredView(view, R.id.rl_my_fragment_custom_service, "method 'onViewClicked'");
        customServiceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onViewClicked(view);
            }
        });
        privacyView = Utils.findRequiredView(view, R.id.rl_my_fragment_privacy, "method 'onViewClicked'");
        privacyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onViewClicked(view);
            }
        });
        aboutView = Utils.findRequiredView(view, R.id.rl_my_fragment_about, "method 'onViewClicked'");
        aboutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onViewClicked(view);
            }
        });
        // The copy target has a tv_ id but is bound untyped, since only its click is needed.
        copyView = Utils.findRequiredView(view, R.id.tv_my_fragment_copy, "method 'onViewClicked'");
        copyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onViewClicked(view);
            }
        });
        // The last click target; unbind clears the same views in the same order.
        systemPermissionsView = Utils.findRequiredView(view, R.id.rl_my_fragment_system_permissions, "method 'onViewClicked'");
        systemPermissionsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyFragment fragment = this.target;
        if (fragment != null) {
            // target is nulled first, so a repeated call falls through to the
            // IllegalStateException.
            this.target = null;
            // After this, the fragment no longer holds references to views in this layout.
            fragment.mIvBack = null;
            fragment.mTvTitle = null;
            fragment.mLlMyContainer = null;
            fragment.mIvMyFragmentTopPhoto = null;
            fragment.mTvMyFragmentName = null;
            fragment.mTvMyFragmentTotalLevel = null;
            fragment.mTvMyFragmentIntegral = null;
            fragment.mTvMyFragmentSetupShop = null;
            fragment.mTvMyFragmentUser = null;
            fragment.mTvMyFragmentCurrentLevel = null;
            fragment.mTvMyFragmentSignIn = null;
            fragment.mLineMyFragment = null;
            fragment.mSrlMy = null;
            fragment.mTvMyFragmentInvite = null;
            fragment.mTvMyFragmentPay = null;
            fragment.mTvMyFragmentWaitDeliverGoods = null;
            fragment.mTvMyFragmentAlreadyDeliverGoods = null;
            fragment.mTvMyFragmentEvaluate = null;
            // Removing each listener breaks the link from the view to the fragment that the
            // anonymous listener captured, and the binding then drops its own reference. Every
            // view field set in the constructor is cleared here.
            this.signInView.setOnClickListener(null);
            this.signInView = null;
            this.topView.setOnClickListener(null);
            this.topView = null;
            this.orderButtonView.setOnClickListener(null);
            this.orderButtonView = null;
            this.payView.setOnClickListener(null);
            this.payView = null;
            this.waitDeliverGoodsView.setOnClickListener(null);
            this.waitDeliverGoodsView = null;
            this.alreadyDeliverGoodsView.setOnClickListener(null);
            this.alreadyDeliverGoodsView = null;
            this.evaluateView.setOnClickListener(null);
            this.evaluateView = null;
            this.walletView.setOnClickListener(null);
            this.walletView = null;
            this.collectionView.setOnClickListener(null);
            this.collectionView = null;
            this.commissionView.setOnClickListener(null);
            this.commissionView = null;
            this.integralView.setOnClickListener(null);
            this.integralView = null;
            this.partnerView.setOnClickListener(null);
            this.partnerView = null;
            this.couponView.setOnClickListener(null);
            this.couponView = null;
            this.refundView.setOnClickListener(null);
            this.refundView = null;
            this.shopCartView.setOnClickListener(null);
            this.shopCartView = null;
            this.shopView.setOnClickListener(null);
            this.shopView = null;
            this.addressView.setOnClickListener(null);
            this.addressView = null;
            this.shareView.setOnClickListener(null);
            this.shareView = null;
            this.customServiceView.setOnClickListener(null);
            this.customServiceView = null;
            this.privacyView.setOnClickListener(null);
            this.privacyView = null;
            this.aboutView.setOnClickListener(null);
            this.aboutView = null;
            this.copyView.setOnClickListener(null);
            this.copyView = null;
            this.systemPermissionsView.setOnClickListener(null);
            this.systemPermissionsView = null;
            return;
        }
        // Reached only when unbind runs again after an earlier successful unbind.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
