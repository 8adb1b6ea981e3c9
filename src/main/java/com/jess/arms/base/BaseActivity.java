package com.jess.arms.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.jess.arms.R;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.mvp.IPresenter;
import com.jess.arms.mvp.IView;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.widget.LoadDialog;
import com.jess.arms.widget.TordaviaToast;

import org.simple.eventbus.EventBus;

import javax.inject.Inject;

/**
 * Base of the app's MVP screens. In onCreate it has the screen build its Dagger component
 * ({@link #setupActivityComponent}, which injects {@link #mPresenter}), registers the screen
 * with the EventBus, sets the layout that {@link #initView} names and calls {@link #initData}.
 * In onDestroy it unregisters and destroys the presenter.
 * The theme has no action bar: the layout's toolbar_title shows the screen's title (unless the
 * screen puts its own text there) and its toolbar_back goes back (unless the screen gives it a
 * listener of its own).
 */
public abstract class BaseActivity<P extends IPresenter> extends AppCompatActivity implements IView {
    protected final String TAG = this.getClass().getSimpleName();

    @Inject
    @Nullable
    protected P mPresenter;

    /**
     * The content's toolbar_title and the text it had when the content was set, or the title put
     * there since: while it shows that text, the screen hasn't put its own there
     */
    private TextView mToolbarTitle;
    private CharSequence mToolbarTitleText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The presenter is injected before super.onCreate, so fragments restored there already
        // find it.
        setupActivityComponent(((App) getApplication()).getAppComponent());
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        int layoutResID = initView(savedInstanceState);
        // 0: the screen sets its content itself
        if (layoutResID != 0) {
            setContentView(layoutResID);
        }
        initData(savedInstanceState);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        mToolbarTitle = findViewById(R.id.toolbar_title);
        mToolbarTitleText = mToolbarTitle == null ? null : mToolbarTitle.getText().toString();
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // also called from onPostCreate, after initData
        if (mToolbarTitle != null && TextUtils.equals(mToolbarTitle.getText(), mToolbarTitleText)) {
            mToolbarTitle.setText(title);
            mToolbarTitleText = mToolbarTitle.getText().toString();
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        View back = findViewById(R.id.toolbar_back);
        if (back != null && !back.hasOnClickListeners()) {
            back.setOnClickListener(v -> onBackPressed());
        }
    }

    /**
     * For a screen that builds its content in code: puts the toolbar's back and title at the top of
     * the given column, to be filled as a layout's are
     */
    protected void addToolbar(ViewGroup column) {
        getLayoutInflater().inflate(R.layout.toolbar_layout, column);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        this.mPresenter = null;
    }

    /**
     * 提供 AppComponent (提供所有的单例对象) 给实现类, 进行 Component 依赖
     */
    public abstract void setupActivityComponent(@NonNull AppComponent appComponent);

    /**
     * 初始化 View
     *
     * @return the layout to set as content, or 0 to set none
     */
    public abstract int initView(@Nullable Bundle savedInstanceState);

    /**
     * 初始化数据, after the layout is set
     */
    public abstract void initData(@Nullable Bundle savedInstanceState);

    @Override
    public void showLoading() {
        LoadDialog.show(this);
    }

    @Override
    public void hideLoading() {
        LoadDialog.dismissDialog();
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        TordaviaToast.showShortToast(this, message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }
}
