/*
 * Creating this throwable logs a message saying that the sizes differ.
 */
package library;

import quadatix.Logdata;

class SizeNotAppropreateException extends Throwable {

    public SizeNotAppropreateException() {
        Logdata.logadd("サイズが異なります。");
    }
}
