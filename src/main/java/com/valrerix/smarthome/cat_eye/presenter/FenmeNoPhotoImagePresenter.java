/*
 * Loads one image per URL for a PhotoViewFragment that it holds only through a WeakReference, so
 * the presenter does not keep the fragment reachable. Each load's Disposable is stored in a map
 * keyed by URL, which lets cancelLoad dispose one specific load. The entry is removed when that
 * load errors or completes. Fragment callbacks show the loading state, the image or a refresh
 * prompt, and are skipped once the fragment has been collected.
 */
package com.valrerix.smarthome.cat_eye.presenter;

import android.graphics.Bitmap;

import com.valrerix.smarthome.cat_eye.ui.PhotoViewFragment;

import com.squareup.picasso.Picasso;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class FenmeNoPhotoImagePresenter {

    public HashMap<String,Disposable> disposables=new HashMap<>();

    public WeakReference<PhotoViewFragment> fragmentRef;

    public FenmeNoPhotoImagePresenter(PhotoViewFragment fragment) {
        this.fragmentRef=new WeakReference<>(fragment);
    }

    public PhotoViewFragment getFragment() {
        return fragmentRef.get();
    }

    public void loadImage(String url){
        Observable.just(url)
                .observeOn(Schedulers.newThread())
                .map(new Function<String, Bitmap>() {
                    @Override
                    public Bitmap apply(String url) throws Exception {
                        return Picasso.get().load(url).get();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bitmap>() {
                    private Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        // A second load of the same URL overwrites the stored Disposable, so
                        // cancelLoad then reaches only the latest load.
                        disposable=d;
                        disposables.put(url,d);

                        PhotoViewFragment fragment=getFragment();
                        if(fragment==null)return;

                        fragment.showLoading();
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        PhotoViewFragment fragment=getFragment();
                        if(fragment==null){
                            // Once the fragment is gone nothing will display the bitmap, so it is
                            // recycled at once to free its pixel memory.
                            bitmap.recycle();
                            return;
                        }

                        fragment.showImage(bitmap);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(disposables.get(url)==disposable)disposables.remove(url);
                        e.printStackTrace();

                        PhotoViewFragment fragment=getFragment();
                        if(fragment==null)return;

                        fragment.showRefresh();
                    }

                    @Override
                    public void onComplete() {
                        if(disposables.get(url)==disposable)disposables.remove(url);
                    }
                });
    }

    public void cancelLoad(String link) {
        Disposable subscriber=disposables.get(link);
        // A link with no stored load is ignored. Disposing stops further callbacks for that load.
        if(subscriber!=null)subscriber.dispose();
    }
}
