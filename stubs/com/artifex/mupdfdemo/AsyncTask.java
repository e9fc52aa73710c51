/*
 * Stand-in for MuPDF's copy of AsyncTask: Android's own does the same work.
 */
package com.artifex.mupdfdemo;

public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
