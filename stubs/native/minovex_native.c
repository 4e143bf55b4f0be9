/*
 * Stand-in for the native library minovex_native, which com.drarania.decryption.DecryptionUtils
 * loads and which the first commit does not hold. It hands back no key (null), so nothing is
 * decoded. The build compiles it with the machine's gcc into target/native/.
 */
#include <jni.h>

JNIEXPORT jbyteArray JNICALL
Java_com_drarania_decryption_DecryptionUtils_nativeGetKey(JNIEnv *env, jclass type, jobject context) {
    return NULL;
}
