/*
 * Declares only the encoding step; ZXing's Encoder also declares getEncodingMode().
 */
package pi;

/**
 * Stands for ZXing's Data Matrix encoder interface, which ZXing keeps package-private: one
 * encoding mode that writes the message held by the context.
 */
public interface c_2 {
    void b(d_2 context);
}
