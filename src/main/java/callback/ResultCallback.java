/*
 * Generic one-method callback that receives a result of a BaseView subtype.
 */
package callback;

public interface ResultCallback<T extends BaseView> {

    void onResult(T result);
}
