package com.peltavel.easegis.csgtracking.network;

/**
 * Async task listener interface
 * T -> refers to type of the arguments passed to onPostExecute() methods
 */
public interface AsyncListener<T>
{
    /** Callback function executed before execution starts */
    void onPreExecute();

    /**
     * Callback function executed after execution completes
     * @param result provides result from execution.
     */
    void onPostExecute(T result);
}
