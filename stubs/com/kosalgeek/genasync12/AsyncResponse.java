// Small replacement for the kosalgeek genasync12 library: receives the body fetched by PostResponseAsyncTask.
package com.kosalgeek.genasync12;

public interface AsyncResponse {
    void processFinish(String s);
}
