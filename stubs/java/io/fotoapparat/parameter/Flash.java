// Stand-in for Fotoapparat's flash modes (Fotoapparat is not served).
package io.fotoapparat.parameter;

public enum Flash {
    OFF, TORCH
}
