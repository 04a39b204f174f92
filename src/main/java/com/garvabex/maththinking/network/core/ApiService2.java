/*
 * Base for API wrappers: a subclass fixes the type argument to a Retrofit interface, and the
 * constructor creates that interface from the shared Retrofit instance. The helpers apply the
 * shared scheduler transformer before subscribing. BaseResultFunction turns a DataResponse
 * envelope into its data or an ApiException2.
 */
package com.garvabex.maththinking.network.core;

import android.text.TextUtils;

import com.garvabex.maththinking.network.base.DataResponse;
import com.garvabex.maththinking.util.RetrofitClient;
import com.garvabex.maththinking.util.RxSchedulers;

import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.Observer;

import java.lang.reflect.ParameterizedType;

import retrofit2.Retrofit;

public class ApiService2<T> {
  private Retrofit retrofit;

  protected final T service;
  protected ApiService2(int i) {
    // Case 0 has no break, so it falls into default and the service is created from the Retrofit
    // just fetched.
    switch(i) {
      case 0:
        retrofit = RetrofitClient.getInstance().getRetrofit();
      default:
        service = retrofit.create(getServiceClass());
    }

  }

  private Class<T> getServiceClass() {
    // Reads the first type argument of the direct superclass, so a subclass declared as extending
    // ApiService2<FooApi> yields FooApi.
    ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();
    return type != null ? (Class) type.getActualTypeArguments()[0] : null;
  }

  /**
   * This method's T shadows the class's T and is unrelated to the service type.
   */
  protected <T> void subscribeWithSchedulers(Observable<T> ob, Observer<T> obs) {
    ob.compose(RxSchedulers.getSchedulersTransformer())
        .subscribe(obs);
  }

  protected Observable applySchedulers(Observable upstream) {
    return RxSchedulers.identity(upstream);
  }

  public static class BaseResultFunction<T> implements Function<DataResponse<T>, T> {
    @Override
    public T apply(DataResponse<T> response) throws Exception {
      return extractData(response);
    }

    public T extractData(DataResponse<T> response) {
      if (response != null) {
        // Success needs error code 0 and a message that is empty or exactly "success"; code 0 with
        // any other message still throws.
        if (response.getErrCode() == 0 && (TextUtils.isEmpty(response.getErrMsg()) || "success".equals(response.getErrMsg()))) {
          return response.getData();
        }
        throw new ApiException2(response.getErrCode(), response.getErrMsg());
      }
      // A null response maps to null rather than to an error.
      return null;
    }
  }
}
